/*
 * Runs one sentence practice card: it loads a sentence by id, lists the sentence and word audio
 * files to download, and lays the words out in a flex container that the user can step through one
 * at a time. load must run first because currentSentence is lateinit. After that, bindViews wires
 * the audio button, the previous/next frames, the slow-play switch and the recorder. stopPlayback
 * and resetRecorderViews are the shared teardown path for every tap, and prepare disposes
 * everything before the card is rebound. The navigation and recorder controls stay hidden until
 * the audio button finds no file at the sentence audio path.
 */
package app.learn.sentence

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.achievement.CourseLoader
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.base.BaseApplication
import kotlinx.android.extensions.LayoutContainer as ModelCallback
import app.util.AudioRecorder
import app.util.DisposableHolder
import app.util.TextSizeScaler
import app.util.sentenceFileName
import app.util.sentenceFilePath
import app.util.sentenceUrl
import app.util.wordAudioFileName
import app.util.wordAudioUrl
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn
import com.ralnedex.lingoskill.widget.WaveView
import com.ralnedex.lingoskill.widget.animations.RotateAnimation
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * Card state is split across lateinit fields set in load and bindViews, so any method touching
 * currentSentence or sentenceLayout needs those steps done first.
 */
class SentenceModelView2(view: ExamView, id: Long) : AbstractPracticeCard(view, id, R.layout.cn_sentence_model_view_0), ModelCallback {

    lateinit var sentenceWords: List<Word>
    lateinit var sentenceLayout: BaseSentenceLayout
    var playbackStarted = false
    lateinit var currentSentence: Sentence
    var recorder: AudioRecorder? = null
    var rotateAnimation: RotateAnimation? = null
    var playDisposable: Disposable? = null
    /**
     * Index of the selected child in flex_container. The value -1 means no word has been selected
     * since construction, and the select helpers then start at child 0.
     */
    var clickPosition = -1
    /**
     * Converts 2 dp to pixels, rounding by adding 0.5 before truncating. At density 3.0 this gives
     * 6.5, which becomes 6.
     */
    var rightMarginPx: Int = (2f * BaseApplication.AppContext.resources.displayMetrics.density + 0.5f).toInt()

    var recordPath = ""

    val wordsEmptyCache = DisposableHolder()
    val audioPath = sentenceFilePath(id)

    override fun getPosition() = 1

    override fun load() {
        // Throws rather than leaving currentSentence unset, so later getItems or bindViews calls
        // never see a missing sentence.
        currentSentence = CourseLoader.getSentence(id) ?: throw NoSuchElemException(SentenceModelView2::class.java, id.toInt())
    }

    override fun getTitle()
        = audioPath
    override val containerView: View
        get() = rootView
    fun findViewCached(id: Int): View? = containerView.findViewById(id)
    /**
     * Builds the download list: the sentence audio comes first, then one item per word whose
     * wordType is not 1.
     */
    override fun getItems(): List<DownloadItem>
        {
            val list = ArrayList<DownloadItem>()
            list.add(DownloadItem(sentenceUrl(id), LingoSkillApplication.shared(), sentenceFileName(id)))
            currentSentence.sentWords.forEach { w ->
                if (w.wordType != 1) {
                    val keyLanguage = LingoSkillApplication.shared().keyLanguage
                    // A word is skipped only when both conditions hold: keyLanguage is 5 or 15,
                    // and the wordId is 1858 or 544. For example, wordId 544 is downloaded under
                    // keyLanguage 3 but not under keyLanguage 5. A word repeated in the sentence
                    // adds one item per occurrence.
                    if ((keyLanguage != 5 && keyLanguage != 15)
                            || (w.wordId != 1858L && w.wordId != 544L)) {
                        list.add(DownloadItem(wordAudioUrl(w.wordId), LingoSkillApplication.shared(), wordAudioFileName(w.wordId)))
                    }
                }
            }
            return list
        }

    override fun detachFrom(group: ViewGroup?) {
        // Relies on bindViews having created sentenceLayout, since the field is lateinit.
        sentenceLayout.refresh()
    }

    /**
     * Teardown before a rebind. The isInitialized check lets prepare run even when bindViews never
     * created the layout.
     */
    override fun prepare() {
        disposables.dispose()
        if (::sentenceLayout.isInitialized) {
            sentenceLayout.destroy()
        }
        stopPlayback()
        recorder?.apply {
            releaseRecorder()
        }
        playDisposable?.dispose()
        wordsEmptyCache.dispose()
        rotateAnimation?.destroy()
    }

    override fun bindViews() {
        // Reset so that the first showRecorderControls call in this binding raises the count to 5
        // again.
        playbackStarted = false

        sentenceWords = currentSentence.sentWords

        sentenceLayout = WordSentenceLayout3(
            this,
            this@SentenceModelView2.context,
            sentenceWords, containerView.findViewById<FlexboxLayout>(R.id.flex_container),
            context, null,
            sentenceWords, containerView.findViewById<FlexboxLayout>(R.id.flex_container)
        )

        when (LingoSkillApplication.shared().keyLanguage) {
            // For these keyLanguage values the raw value 2 is passed. All others get the
            // density-scaled rightMarginPx.
            0, 1, 2, 13, 12, 19, 20 -> sentenceLayout.setRightMargin(2)
            else -> sentenceLayout.setRightMargin(rightMarginPx)
        }
        sentenceLayout.setAutoDismiss(false)
        sentenceLayout.setOnItemClickListener(SentenceItemClickListener(this))
        sentenceLayout.init()

        containerView.findViewById<FrameLayout>(R.id.frame_next).setOnClickListener(SentenceClickListener(0, this))
        containerView.findViewById<FrameLayout>(R.id.frame_pre).setOnClickListener(SentenceClickListener(1, this))

        // Captures the sentence audio path for the click listener below. The same path decides
        // whether the recorder controls appear.
        val b = audioPath
        containerView.findViewById<ImageView>(R.id.iv_audio).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Stops any current audio or recording first, then points the player's listener at
                // this card before loading new audio.
                stopPlayback()
                host.audioPlayer?.setListener(ForwardCallback(this@SentenceModelView2))
                if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow()!!.isShowing) {
                    sentenceLayout.getPopupWindow()?.dismiss()
                }
                // With the slow switch checked, the button animation is reset to frame 0 and the
                // path is passed to loadImageWithRatio with factor 0.8. Otherwise loadImage is
                // used.
                if (containerView.findViewById<SlowPlaySwitchBtn>(R.id.sps_btn).isChecked) {
                    val background = containerView.findViewById<ImageView>(R.id.iv_audio).background
                    if (background is AnimationDrawable) {
                        background.selectDrawable(0)
                        background.stop()
                    }
                    host.loadImageWithRatio(b, containerView.findViewById<ImageView>(R.id.iv_audio), 0.8f)
                } else {
                    host.loadImage(b, containerView.findViewById<ImageView>(R.id.iv_audio))
                }

                //如果句子没有音频 那么就加载录音组件
                if (!File(b).exists()) {
                    showRecorderControls()
                }
            }

        })

        // The card starts with count 1. showRecorderControls raises it to 5 once the controls are
        // revealed.
        host.setCount(1)
        containerView.findViewById<FrameLayout>(R.id.frame_next).visibility = View.GONE
        containerView.findViewById<FrameLayout>(R.id.frame_pre).visibility = View.GONE
        containerView.findViewById<SlowPlaySwitchBtn>(R.id.sps_btn).visibility = View.INVISIBLE
        containerView.findViewById<TextView>(R.id.tv_trans).text = currentSentence.translations

        containerView.findViewById<SlowPlaySwitchBtn>(R.id.sps_btn).setOnClickListener(SentenceClickListener(2, this))
        containerView.findViewById<LinearLayout>(R.id.root_parent).setOnClickListener(SentenceClickListener(3, this))

        TextSizeScaler.scaleTextInView(containerView)


        recorder = AudioRecorder(context)
        // The temp recording is deleted on every bind, so updateRecordButton later finds no file
        // and leaves the playback button disabled.
        recordPath = "${env.tempDir}" + "recorder_temp.mp3"
        if (File(recordPath).exists()) {
            File(recordPath).delete()
        }
        // Recorder clicks are wired only when the layout contains a wave_view.
        if (containerView.findViewById<WaveView>(R.id.wave_view) != null) {
            containerView.findViewById<FrameLayout>(R.id.fl_recorder).setOnClickListener(RecordAudioClick(this))
            containerView.findViewById<FrameLayout>(R.id.fl_play_recorder).setOnClickListener(RecordPlayClickListener(this))
        }
    }

    @Suppress("LocalVariableName")
    fun updateRecordButton(fl_play_recorder: FrameLayout, s: String): Boolean {


        if (File(s).exists()) {
            fl_play_recorder.isClickable = true
            fl_play_recorder.setBackgroundResource(R.drawable.bg_speak_btn_enable)
        } else {
            fl_play_recorder.isClickable = false
            fl_play_recorder.setBackgroundResource(R.drawable.point_grey)
        }
        return File(s).exists()
    }

    /**
     * Shared stop path used by every click. The steps run in order: cancel pending playback, stop
     * the player, rewind the audio animation to frame 0, stop any recording, then reset the
     * recorder views. Any exception is printed and swallowed, which also skips the steps after the
     * one that failed.
     */
    fun stopPlayback() {
        try {
            playDisposable?.dispose()

            host.audioPlayer?.stop()

            val background = containerView.findViewById<ImageView>(R.id.iv_audio).background
            if (background is AnimationDrawable) {
                background.selectDrawable(0)
                background.stop()
            }
            if (recorder != null && recorder!!.isRecording) {
                recorder?.apply {
                    // The listener is detached before stopRecording, so whatever listener was set
                    // is no longer attached when the stop happens.
                    stopListener = null
                    stopRecording()
                }
            }
            resetRecorderViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reveals the navigation, slow-play and recorder controls and hides the press prompt. The null
     * check on frame_next skips everything when the layout lacks that frame. playbackStarted makes
     * setCount(5) run once per binding, however often the audio button is tapped.
     */
    fun showRecorderControls() {
        if (containerView.findViewById<FrameLayout>(R.id.frame_next) != null) {
            if (!playbackStarted) {
                host.setCount(5)
                playbackStarted = true
            }
            containerView.findViewById<FrameLayout>(R.id.frame_next).visibility = View.VISIBLE
            containerView.findViewById<FrameLayout>(R.id.frame_pre).visibility = View.VISIBLE
            containerView.findViewById<SlowPlaySwitchBtn>(R.id.sps_btn).visibility = View.VISIBLE

            containerView.findViewById<TextView>(R.id.tv_press_prompt).visibility = View.GONE
            containerView.findViewById<FrameLayout>(R.id.fl_play_recorder).visibility = View.VISIBLE
            containerView.findViewById<FrameLayout>(R.id.fl_recorder).visibility = View.VISIBLE
            containerView.findViewById<WaveView>(R.id.wave_view).visibility = View.VISIBLE
        }
    }

    /**
     * Returns the recorder buttons, wave view and playback animation to their idle state. It ends
     * by re-evaluating whether the recording can be played.
     */
    fun resetRecorderViews() {
        try {
            containerView.findViewById<FrameLayout>(R.id.fl_recorder).setBackgroundResource(R.drawable.bg_speak_btn_enable)
            containerView.findViewById<FrameLayout>(R.id.fl_play_recorder).setBackgroundResource(R.drawable.bg_speak_btn_enable)
            containerView.findViewById<WaveView>(R.id.wave_view).stopImmediately()

            val background = containerView.findViewById<ImageView>(R.id.iv_play_recorder).background
            if (background is AnimationDrawable) {
                background.selectDrawable(0)
                background.stop()
            }
            containerView.findViewById<View>(R.id.play_recorder_circle).visibility = View.GONE
            if (rotateAnimation != null) {
                // rotateAnimation is destroyed but not cleared, so later calls destroy the same
                // instance again.
                rotateAnimation?.destroy()
            }
            updateRecordButton(containerView.findViewById(R.id.fl_play_recorder), recordPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * One listener class serves several views, picked by index: 0 is frame_next, 1 is frame_pre, 2
     * is the slow-play switch and 3 is the root layout.
     */
    class SentenceClickListener(val index: Int, val outer: SentenceModelView2) : View.OnClickListener {
        override fun onClick(v: View) {
            when (index) {
                0, 1 -> {
                    outer.stopPlayback()
                    // The select helpers return true only on the first selection, when they have
                    // already clicked child 0 themselves. So the flag is true only after an
                    // existing position has moved, and the child at the new position then needs a
                    // click here. For keyLanguage 25 or 26 the directions are swapped, so
                    // frame_next steps backward.
                    val isPrevious: Boolean = if (index == 0) {
                        if (arrayOf(25, 26).contains(LingoSkillApplication.shared().keyLanguage)) {
                            !selectPreviousWord(outer)
                        } else {
                            !selectNextWord(outer)
                        }
                    } else {
                        if (arrayOf(25, 26).contains(LingoSkillApplication.shared().keyLanguage)) {
                            !selectNextWord(outer)
                        } else {
                            !selectPreviousWord(outer)
                        }
                    }
                    if (isPrevious) {
                        if (outer.sentenceLayout.getPopupWindow() != null && outer.sentenceLayout.getPopupWindow()!!.isShowing) {
                            outer.sentenceLayout.getPopupWindow()?.dismiss()
                        }
                        outer.containerView.findViewById<FlexboxLayout>(R.id.flex_container).getChildAt(outer.clickPosition).performClick()
                    }
                }
                2 -> {
                    outer.stopPlayback()
                    // Toggles the switch, shows iv_deer_huzi while it is checked, closes any word
                    // popup, then replays the sentence through the audio button so the new speed
                    // takes effect.
                    outer.containerView.findViewById<SlowPlaySwitchBtn>(R.id.sps_btn).setChecked()
                    if (outer.containerView.findViewById<SlowPlaySwitchBtn>(R.id.sps_btn).isChecked()) {
                        outer.containerView.findViewById<ImageView>(R.id.iv_deer_huzi).visibility = View.VISIBLE
                    } else {
                        outer.containerView.findViewById<ImageView>(R.id.iv_deer_huzi).visibility = View.GONE
                    }
                    if (outer.sentenceLayout.getPopupWindow() != null && outer.sentenceLayout.getPopupWindow()!!.isShowing) {
                        outer.sentenceLayout.getPopupWindow()?.dismiss()
                    }
                    outer.containerView.findViewById<ImageView>(R.id.iv_audio).performClick()
                }
                3 -> {
                    outer.stopPlayback()
                    // A tap on the root only closes an open popup. Playback is replayed only when
                    // no popup was showing.
                    if (outer.sentenceLayout.getPopupWindow() != null && outer.sentenceLayout.getPopupWindow()!!.isShowing) {
                        outer.sentenceLayout.getPopupWindow()?.dismiss()
                        return
                    }
                    outer.containerView.findViewById<ImageView>(R.id.iv_audio).performClick()
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * When no word is selected yet, it selects and clicks child 0, even if that child's
         * wordType is 1, and returns true. Otherwise it advances and wraps past the last child.
         * With 4 children at position 3, the index becomes 4, which equals childCount and resets
         * to 0, and it moves on to 1 if child 0 has wordType 1. It returns false without clicking.
         * Every child's tag must be a Word for the cast.
         */
        fun selectNextWord(instance: SentenceModelView2): Boolean {
            if (instance.clickPosition == -1) {
                instance.clickPosition = 0
                instance.containerView.findViewById<FlexboxLayout>(R.id.flex_container).getChildAt(instance.clickPosition).performClick()
                return true
            }
            // Move forward with wrap-around, skipping words of type 1
            do {
                if (++instance.clickPosition ==
                    instance.containerView.findViewById<FlexboxLayout>(R.id.flex_container).childCount) {
                    instance.clickPosition = 0
                }
            } while ((instance.containerView.findViewById<FlexboxLayout>(R.id.flex_container).getChildAt(instance.clickPosition).tag as Word).wordType == 1)
            return false
        }

        /**
         * Mirror of selectNextWord moving backward. From position 0 the index drops to -1 and
         * wraps to childCount - 1, skipping children whose Word tag has wordType 1. The first call
         * clicks child 0 and returns true, and later calls only move the position and return
         * false.
         */
        fun selectPreviousWord(instance: SentenceModelView2): Boolean {
            if (instance.clickPosition == -1) {
                instance.clickPosition = 0
                instance.containerView.findViewById<FlexboxLayout>(R.id.flex_container).getChildAt(instance.clickPosition).performClick()
                return true
            }
            // Move backward with wrap-around, skipping words of type 1
            do {
                if (--instance.clickPosition < 0) {
                    instance.clickPosition = instance.containerView.findViewById<FlexboxLayout>(R.id.flex_container).childCount - 1
                }
            } while ((instance.containerView.findViewById<FlexboxLayout>(R.id.flex_container).getChildAt(instance.clickPosition).tag as Word).wordType == 1)
            return false
        }
    }

}
