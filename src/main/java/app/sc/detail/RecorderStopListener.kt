/*
 * When the audio recorder reports that it has stopped, puts the row's record button back on its
 * enabled start background.
 */
package app.sc.detail

import android.view.View
import cn.quavovia.R
import com.chad.library.adapter.base.BaseViewHolder
import app.util.AudioRecorder

internal class RecorderStopListener(private val holder: BaseViewHolder) : AudioRecorder.StopListener {

    override fun onStop() {
        holder.getView<View>(R.id.iv_recorder).setBackgroundResource(R.drawable.bg_lesson_index_start_btn_enable)
    }
}
