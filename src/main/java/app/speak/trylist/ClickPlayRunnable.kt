/*
 * Simulates a tap on the item's play-audio view, then clears the adapter's animateOnBind flag so
 * later binds skip the animation.
 */
package app.speak.trylist

import android.view.View
import cn.quavovia.R
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter

 class ClickPlayRunnable(val adapter: SpeakTryAdapter<*, *, *>, val holder: BaseViewHolder) : Runnable {

    override fun run() {
        holder.itemView.findViewById<View>(R.id.fl_play_audio).performClick()
        adapter.animateOnBind = false
    }

}
