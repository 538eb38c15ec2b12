/*
 * Playing the file at recordPath first stops any current playback and resets the recorder views.
 * It then gives the active look to the play button, using a frame animation and an endlessly
 * rotating circle. A timer as long as the recording resets those views again. The length is read
 * from the file's metadata, and the timer is tied to the lifecycle of the host's activity or
 * fragment.
 */
package app.learn.sentence

import android.graphics.drawable.AnimationDrawable
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.activity.BaseActivity
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R.id
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.widget.animations.RotateAnimation
import java.util.concurrent.TimeUnit

class RecordPlayClickListener(val host: SentenceModelView2) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        host.stopPlayback()
        host.resetRecorderViews()
        host.host.audioPlayer.playUrl(host.recordPath)
        (host.findViewCached(id.fl_play_recorder) as FrameLayout).setBackgroundResource(R.drawable.point_accent)
        (host.findViewCached(id.iv_play_recorder) as ImageView).background.also {
            // Only an AnimationDrawable background can be started, so any other background stays
            // static.
            if (it is AnimationDrawable) {
                it.start()
            }
        }
        val recorderCircle = host.findViewCached(id.play_recorder_circle)!!
        recorderCircle.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(recorderCircle, View.VISIBLE)
        // Destroying the previous rotation first stops repeated clicks from stacking animations on
        // the same circle.
        host.rotateAnimation?.destroy()
        host.rotateAnimation = RotateAnimation()
                .with(host.findViewCached(id.play_recorder_circle)!!)
                .setDuration(2000)
                .setRepeatCount(-1)
                .start()

        val path = host.recordPath
        System.currentTimeMillis()
        val mmr = MediaMetadataRetriever()
        // The duration is in milliseconds from METADATA_KEY_DURATION. A missing value or any
        // failure to read the file gives 0, which resets at once, and the retriever is released in
        // every case.
        val duration = try {
            mmr.setDataSource(path)
            val value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
            (value.toInt() / 1F).toInt().also {
                System.currentTimeMillis()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } finally {
            mmr.release()
        }

        // Disposing the earlier timer means only the latest click's reset will run.
        host.playDisposable?.dispose()
        // Reset the recorder views once the recording has finished playing
        val timer = io.reactivex.Observable.timer(duration.toLong(), TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
        val view = host.env
        // An env that is neither a BaseActivity nor a BaseFragment throws here, after playback has
        // already started.
        val transformer = when (view) {
            is BaseActivity -> view.bindToLifecycle<Long>()
            is BaseFragment -> view.bindToLifecycle<Long>()
            else -> throw IllegalArgumentException("view isn't activity or fragment")
        }
        host.playDisposable = timer
                .compose(transformer)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    host.resetRecorderViews()
                }, ErrorPrinter)
    }
}
