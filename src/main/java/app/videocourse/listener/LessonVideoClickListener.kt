/*
 * Starts VideoUrlActivity for one lesson video when its row is tapped. The activity gets the video
 * source, the given display name, the video ID and three lesson position counters. Everything
 * except the name comes from info, and the values travel under generic extra keys that the
 * activity must read back with the same names and types.
 */
package app.videocourse.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.VideoInfo
import com.ralnedex.lingoskill.videocourse.adapter.VideoCourseAdapter
import com.ralnedex.lingoskill.videocourse.ui.VideoUrlActivity

class LessonVideoClickListener(
    private val adapter: VideoCourseAdapter,
    private val info: VideoInfo,
    temp: BaseViewHolder,
    lessonIndex: Int,
    private val lessonVideoName: String,
    lessonVideoIndex: Int
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // The tapped view's own context launches the activity, so the listener keeps no Activity
        // reference of its own.
        val mContext = v.context
        mContext.startActivity(
            Intent(mContext, VideoUrlActivity::class.java)
                .putExtra("extra_string", info.Video)
                .putExtra("extra_string_2", lessonVideoName)
                .putExtra("extra_int", info.ID)
                .putExtra("extra_int_2", info.lessonIndex)
                .putExtra("extra_int_3", info.lessonVideoCounts)
                .putExtra("extra_int_4", info.lessonVideoIndex)
        )
    }

}
