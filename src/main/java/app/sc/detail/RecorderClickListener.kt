/*
 * Toggles playback of the saved voice recording. Starting plays it through the adapter's shared
 * player, animates the play icon and locks the record button. Stopping undoes those changes, and
 * RecorderStopCallback does the same when playback ends by itself.
 */
package app.sc.detail

import android.graphics.drawable.AnimationDrawable
import android.view.View
import cn.quavovia.R
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.sc.adapter.ScDetailAdapter

internal class RecorderClickListener(internal val adapter: ScDetailAdapter, internal val holder: BaseViewHolder) : View.OnClickListener {

    // Toggles playback of the recorded answer
    override fun onClick(v: View) {
        // The non-null assertion throws if the adapter's player view has no player. The playing
        // state alone decides between the stop branch and the start branch.
        if (adapter.playerView.getPlayer()!!.isPlaying()) {
            adapter.playerView.getPlayer()!!.stop()
            adapter.setRecorderClickable(holder)
            val view = holder.getView<View>(R.id.iv_play_recorder).background
            if (view is AnimationDrawable) {
                view.selectDrawable(0)
                view.stop()
            }
        } else {
            adapter.playerView.getPlayer()?.setSpeed(if (adapter.slowPlayEnabled) 0.8f else 1f, false)
            adapter.playerView.getPlayer()?.playUrl(LingoSkillApplication.env().tempDir + "screcorder.mp3")
            // This listener lets RecorderStopCallback reset the icon and the record button when
            // the clip finishes.
            adapter.playerView.getPlayer()?.setListener(RecorderStopCallback(adapter, holder))
            val view = holder.getView<View>(R.id.iv_play_recorder).background
            if (view is AnimationDrawable) {
                view.start()
            }
            if (holder.getView<View>(R.id.iv_recorder) != null) {
                holder.getView<View>(R.id.iv_recorder).isClickable = false
                holder.getView<View>(R.id.iv_recorder).setBackgroundResource(R.drawable.point_grey)
            }
        }
    }
}
