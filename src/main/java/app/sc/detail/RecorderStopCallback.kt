/*
 * Completion listener that puts the play-recording animation back on its first frame, stops it and
 * makes recording clickable again, like the stop branch of RecorderClickListener.
 */
package app.sc.detail

import android.graphics.drawable.AnimationDrawable
import android.view.View
import cn.quavovia.R
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.sc.adapter.ScDetailAdapter
import app.audio2.AudioPlayer

internal class RecorderStopCallback(internal val adapter: ScDetailAdapter, internal val holder: BaseViewHolder) : AudioPlayer.CompletionListener {
    override fun onCompleted() {
        val view = holder.getView<View>(R.id.iv_play_recorder).background
        if (view is AnimationDrawable) {
            view.selectDrawable(0)
            view.stop()
        }
        adapter.setRecorderClickable(holder)
    }
}
