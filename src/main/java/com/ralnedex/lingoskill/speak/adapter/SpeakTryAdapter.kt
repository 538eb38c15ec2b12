/*
 * Drives a list of practice sentences in which the selected row expands to show three round
 * buttons: play the story audio for that sentence, record the user reading it, and play that
 * recording back. `convert` builds each row and hands it to `bindItemViews`, which wires the
 * buttons. `resetViews` returns every button, animation and word color to idle before each new
 * action. All rows share one `AudioPlayer`, one `AudioRecorder`, the highlight `disposable` and
 * `rotateAnimation`, so starting anything in one row first stops what the shared player or
 * recorder was doing. Whether a file exists at the sentence key decides if recording playback is
 * enabled.
 */
package com.ralnedex.lingoskill.speak.adapter

import android.animation.ValueAnimator
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakTryFragment
import com.ralnedex.lingoskill.widget.WaveView
import com.ralnedex.lingoskill.widget.animations.RotateAnimation

import app.base.BaseApplication
import app.model.entry.WordEntry
import app.model.entry.WordInfo
import app.util.AudioPlayer
import app.util.AudioRecorder
import app.util2.CommonUtils
import app.speak.podload.StoryPaths
import app.speak.trylist.BubbleAnimateRunnable
import app.speak.trylist.ClickPlayRunnable
import app.speak.trylist.TrySentenceLayout
import app.speak.trylist.WordHighlightConsumer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

abstract class SpeakTryAdapter<T : WordEntry, F : WordInfo, G : PodSentence<T, F>>(
        layoutResId: Int,
        data: List<G>,
        val mPlayer: AudioPlayer,
        val mRecorder: AudioRecorder,
        val mFragment: SpeakTryFragment<T, F, G>,
        val storyId: Int)
    : BaseQuickAdapter<G, BaseViewHolder>(layoutResId, data) {

    /**
     * Adapter position of the expanded row; `convert` compares it with each holder's
     * `adapterPosition`, so the first row starts expanded.
     */
    var selectedPosition: Int = 0

    /**
     * Word-highlight subscription started by the play-audio button; it is held in this one field
     * and disposed by `resetViews` and `cancelAnimations`.
     */
    var disposable: Disposable? = null
    var scrollAnimator: ValueAnimator? = null
    var lastAnimatedFraction = 0f
    /**
     * Spinning circle shared across all rows; each new spin destroys the previous one, wherever it
     * was running.
     */
    var rotateAnimation: RotateAnimation? = null

    /**
     * When true, binding the selected row also posts a `ClickPlayRunnable` for it.
     */
    var animateOnBind = true

    /**
     * The returned key serves as the recording target given to `startRecording`, the path checked
     * by `fileExists` and the source passed to `mPlayer.play` for playback.
     */
    abstract fun sentenceKey(sentence: G): String

    /**
     * The stop listener is cleared before stopping, so a forced stop does not run the recorder
     * callback that refreshes progress and may auto-play the recording.
     */
    fun stopAll() {
        if (mPlayer.isPlaying()) {
            mPlayer.stopIfPlaying()
        }
        if (mRecorder.isRecording) {
            mRecorder.stopListener = null
            mRecorder.stopRecording()
        }
    }

    /**
     * Returns whether a recording exists; the recorder's stop callback uses a true result to
     * schedule automatic playback.
     */
    fun updatePlayButton(playRecorderLayout: FrameLayout, sentenceKey: String): Boolean {
        val hasRecorded = CommonUtils.fileExists(sentenceKey)
        if (hasRecorded) {
            playRecorderLayout.isClickable = true
            playRecorderLayout.setBackgroundResource(R.drawable.bg_speak_btn_enable)
        } else {
            playRecorderLayout.isClickable = false
            playRecorderLayout.setBackgroundResource(R.drawable.point_grey)
        }
        return hasRecorded
    }

    /**
     * Listeners are removed before `cancel()`, because cancelling notifies any listeners still
     * attached.
     */
    fun cancelAnimations() {
        disposable?.dispose()
        if (scrollAnimator != null) {
            scrollAnimator?.run {
                removeAllUpdateListeners()
                removeAllListeners()
                cancel()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: G) {
        val flSentence = helper.getView<FlexboxLayout>(R.id.fl_sentence)

        val layout = TrySentenceLayout(
                this, item, flSentence, mContext, null, item.words as List<Word>, flSentence)
        // Adds 0.5 before truncating, so dp rounds to pixels: at density 3.0, the listed
        // `keyLanguage` values get 3.5 → 3 px and all others 6.5 → 6 px.
        layout.setRightMargin(
                when {
                    LingoSkillApplication.getEnv().keyLanguage in arrayOf(
                            0, 1, 2, 13, 12, 19, 20
                    ) -> (BaseApplication.getContext().resources.displayMetrics.density * 1.0f + 0.5f).toInt()
                    else -> (BaseApplication.getContext().resources.displayMetrics.density * 2.0f + 0.5f).toInt()
                }
        )
        layout.setAutoDismiss(true)
        layout.disableClick(true)
        layout.init()

        val trans = item.trans
        helper.setText(R.id.tv_trans, trans.trans)

        // Runs for every row, collapsed or not, so buttons are always wired and idle after
        // binding.
        bindItemViews(helper.itemView, item)

        if (selectedPosition == helper.adapterPosition) {
            // In this adapter library, `setGone` with `true` shows the view and with `false` hides
            // it as `GONE`.
            helper.setGone(R.id.rl_detail, true)
            helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.colorPrimary))

            if (animateOnBind) {
                helper.itemView.post(ClickPlayRunnable(this, helper))
            }

            val playAudioLayout = helper.getView<FrameLayout>(R.id.fl_play_audio)
            val recorderLayout = helper.getView<FrameLayout>(R.id.fl_recorder)
            val playRecorderLayout = helper.getView<FrameLayout>(R.id.fl_play_recorder)
            // All three buttons start at zero scale, that is, invisible, and the
            // `BubbleAnimateRunnable` posted below receives all three; posting defers it until
            // after this bind pass.
            playAudioLayout.scaleX = 0f
            playAudioLayout.scaleY = 0f
            recorderLayout.scaleX = 0f
            recorderLayout.scaleY = 0f
            playRecorderLayout.scaleX = 0f
            playRecorderLayout.scaleY = 0f

            helper.itemView.post(BubbleAnimateRunnable(
                    playAudioLayout, recorderLayout, playRecorderLayout))
        } else {
            helper.setGone(R.id.rl_detail, false)
            helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.colorPrimaryDark))
        }

        // Position is zero-based, so `adapterPosition` 2 in a list of 10 shows "3 / 10".
        helper.setText(R.id.tv_index, "${helper.adapterPosition + 1} / ${data.size}")

        if (LingoSkillApplication.getEnv().showStoryTrans) {
            helper.setGone(R.id.tv_trans, true)
        } else {
            helper.setGone(R.id.tv_trans, false)
        }
    }

    fun resetViews(itemView: View, sentenceKey: String) {
        val playAudioLayout = itemView.findViewById(R.id.fl_play_audio) as FrameLayout
        val recorderLayout = itemView.findViewById(R.id.fl_recorder) as FrameLayout
        val playRecorderLayout = itemView.findViewById(R.id.fl_play_recorder) as FrameLayout
        val waveView = itemView.findViewById(R.id.wave_view) as WaveView
        val ivPlayAudio = itemView.findViewById(R.id.iv_play_audio) as ImageView
        val ivPlayRecorder = itemView.findViewById(R.id.iv_play_recorder) as ImageView
        val audioCircle = itemView.findViewById(R.id.audio_circle) as View
        val playRecorderCircle = itemView.findViewById(R.id.play_recorder_circle) as View
        playAudioLayout.setBackgroundResource(R.drawable.bg_speak_btn_enable)
        recorderLayout.setBackgroundResource(R.drawable.bg_speak_btn_enable)
        playRecorderLayout.setBackgroundResource(R.drawable.bg_speak_btn_enable)
        // Both `AnimationDrawable` icons are set back to frame 0 and stopped, so a later `start()`
        // begins from the first frame.
        waveView.stopImmediately()
        ivPlayAudio.background.run {
            if (this is AnimationDrawable) {
                selectDrawable(0)
                stop()
            }
        }
        ivPlayRecorder.background.run {
            if (this is AnimationDrawable) {
                selectDrawable(0)
                stop()
            }
        }
        audioCircle.visibility = View.GONE
        playRecorderCircle.visibility = View.GONE
        rotateAnimation?.destroy()

        updatePlayButton(playRecorderLayout, sentenceKey)

        // reset highlight
        val flSentence = itemView.findViewById(R.id.fl_sentence) as FlexboxLayout
        // The highlight stream is disposed before colors are restored; otherwise its next tick
        // could recolor a word after the reset.
        disposable?.dispose()
        if (flSentence.childCount > 0) {
            (0 until flSentence.childCount).forEach {
                val flWord = flSentence.getChildAt(it)
                val topView = flWord.findViewById<TextView>(R.id.tv_top)
                val middleView = flWord.findViewById<TextView>(R.id.tv_middle)
                val bottomView = flWord.findViewById<TextView>(R.id.tv_bottom)
                topView.setTextColor(mContext.resources.getColor(R.color.second_black))
                middleView.setTextColor(mContext.resources.getColor(R.color.primary_black))
                bottomView.setTextColor(mContext.resources.getColor(R.color.second_black))
            }
        }
    }

    fun bindItemViews(itemView: View, item: G) {
        val playAudioLayout = itemView.findViewById(R.id.fl_play_audio) as FrameLayout
        val recorderLayout = itemView.findViewById(R.id.fl_recorder) as FrameLayout
        val playRecorderLayout = itemView.findViewById(R.id.fl_play_recorder) as FrameLayout
        val waveView = itemView.findViewById(R.id.wave_view) as WaveView
        val ivPlayAudio = itemView.findViewById(R.id.iv_play_audio) as ImageView
        val ivPlayRecorder = itemView.findViewById(R.id.iv_play_recorder) as ImageView
        val audioCircle = itemView.findViewById(R.id.audio_circle) as View
        val playRecorderCircle = itemView.findViewById(R.id.play_recorder_circle) as View

        val sentenceKey = sentenceKey(item)
        // Binding resets first, so a recycled view carries no playing or recording state from the
        // row it showed before.
        resetViews(itemView, sentenceKey)

        playAudioLayout.setOnClickListener {
            // Stops the shared player and recorder in whatever row used them, then clears this row
            // before starting playback.
            stopAll()
            resetViews(itemView, sentenceKey)

            playAudioLayout.setBackgroundResource(R.drawable.point_accent)
            ivPlayAudio.background.run { if (this is AnimationDrawable) start() }

            audioCircle.visibility = View.VISIBLE
            rotateAnimation?.destroy()
            rotateAnimation = RotateAnimation().with(audioCircle).setDuration(2000).setRepeatCount(-1).start()

            // Any player state callback resets the row, so playback ending or stopping returns the
            // buttons to idle and disposes the highlight stream.
            mPlayer.stateListener = object : AudioPlayer.StateListener {
                override fun onState(state: Int) {
                    resetViews(itemView, sentenceKey)
                }
            }
            // The path is the story main directory joined with the sentence's audio name; `!!`
            // throws if no name is found for this `storyId` and `sid`.
            val audioUrl = "${StoryPaths.getStoryMainDir(LingoSkillApplication.getEnv())}${StoryPaths.getStoryAudioName(LingoSkillApplication.getEnv(), storyId, item.sid)!!}"
            mPlayer.play(audioUrl)

            val flSentence = itemView.findViewById(R.id.fl_sentence) as FlexboxLayout
            // Ticks every 150 ms on an io thread and is delivered on the main thread to
            // `WordHighlightConsumer`; `bindToLifecycle` ends it with the fragment, and storing it
            // lets `resetViews` stop it.
            disposable = Observable.interval(150, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mFragment.bindToLifecycle())
                    .subscribe(WordHighlightConsumer<T>(this, item, flSentence), Throwable::printStackTrace)

        }
        // Acts as a toggle: a tap while recording only stops it, and the stop listener set on the
        // earlier tap then finishes the work.
        recorderLayout.setOnClickListener {
            // The player listener is cleared first, so a listener left by an earlier playback
            // cannot reset this row once recording has begun.
            mPlayer.stateListener = null
            if (mPlayer.isPlaying()) {
                mPlayer.stopIfPlaying()
            }

            if (mRecorder.isRecording) {
                mRecorder.stopRecording()
                return@setOnClickListener
            }

            resetViews(itemView, sentenceKey)

            // On stop, the wave and button return to idle; if a file was saved, the recording
            // plays back automatically after 300 ms, and progress is refreshed either way.
            mRecorder.stopListener = object : AudioRecorder.StopListener {
                override fun onStop() {
                    waveView.stopImmediately()
                    recorderLayout.setBackgroundResource(R.drawable.bg_speak_btn_enable)
                    if (updatePlayButton(playRecorderLayout, sentenceKey)) {
                        Observable.timer(300, TimeUnit.MILLISECONDS, Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(mFragment.bindToLifecycle())
                                .subscribe({ playRecorderLayout.performClick() }, Throwable::printStackTrace)
                    }
                    mFragment.refreshProgressState()
                }
            }
            // Recording starts before the wave animation is configured; the wave only signals that
            // recording is in progress.
            mRecorder.startRecording(sentenceKey)

            waveView.setDuration(2500)
            // The wave grows from 36 dp to 52 dp; at density 2.0, that is 72 px to 104 px after
            // rounding.
            waveView.setInitialRadius((BaseApplication.getContext().resources.displayMetrics.density * 36.0f + 0.5f).toInt())
            waveView.setStyle(Paint.Style.FILL)
            waveView.setSpeed(500)
            waveView.setColor(mContext.resources.getColor(R.color.color_FED068))
            waveView.setMaxRadius((BaseApplication.getContext().resources.displayMetrics.density * 52.0f + 0.5f).toInt())
            waveView.setInterpolator(AccelerateDecelerateInterpolator())
            waveView.start()
            recorderLayout.setBackgroundResource(R.drawable.point_accent)
        }
        playRecorderLayout.setOnClickListener {
            stopAll()
            // The listener is installed before `resetViews` and `play`, so the row resets whenever
            // playback of the recording ends or stops.
            mPlayer.stateListener = object : AudioPlayer.StateListener {
                override fun onState(state: Int) {
                    resetViews(itemView, sentenceKey)
                }
            }
            resetViews(itemView, sentenceKey)
            mPlayer.play(sentenceKey)

            playRecorderLayout.setBackgroundResource(R.drawable.point_accent)
            ivPlayRecorder.background.run { if (this is AnimationDrawable) start() }

            playRecorderCircle.visibility = View.VISIBLE
            rotateAnimation?.destroy()
            rotateAnimation = RotateAnimation().with(playRecorderCircle).setDuration(2000).setRepeatCount(-1).start()
        }
        updatePlayButton(playRecorderLayout, sentenceKey)
    }
}
