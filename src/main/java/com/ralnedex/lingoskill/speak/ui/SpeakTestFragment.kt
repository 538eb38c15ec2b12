/*
 * An abstract fragment that steps through a list of sentences for one story and shows each with a
 * picture, a word layout, a translation and a progress bar. Its subclass supplies the sentences.
 * initViews reads the integer argument, creates the audio player, loads the sentences and their
 * image paths, and renders position 0 through showSentence. showSentence renders whatever
 * currentPosition holds and then clicks the audio card. showQuestion slides in a question panel
 * for the next entry of selects. onStop, onDestroyView and resetState stop audio and dispose the
 * shared disposable, so playback and subscriptions end with the fragment.
 */
package com.ralnedex.lingoskill.speak.ui

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.speak.model.QuestionModel
import com.ralnedex.lingoskill.speak.`object`.PodSelect
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

import app.model.entry.WordEntry
import app.model.entry.WordInfo
import app.util.AudioPlayer
import app.speak.podload.StoryImagePaths
import app.base.BaseApplication
import unnamed.SpeakTestClickListener

abstract class SpeakTestFragment<T : WordEntry, F : WordInfo, G : PodSentence<T, F>> :
    BaseStudyTimeFragment() {

    /**
     * Copied from the arguments in initViews, then passed to loadSentences and used as the story
     * index for the image paths.
     */
    @JvmField var extraInt = 0
    /**
     * An empty result makes initViews finish the host activity before any view is set up.
     */
    abstract fun loadSentences(extraInt: Int): List<G>
    /**
     * Holds one path per sentence and is indexed by currentPosition in showSentence; it stays null
     * until initViews assigns it.
     */
    var imagePaths: Array<String>? = null
    /**
     * showQuestion reads the entry at questionIndex, so the list must hold more than questionIndex
     * entries when it is called.
     */
    @JvmField val selects = ArrayList<PodSelect<F>>()
    /**
     * Starts at initialIndex (0) and moves up by one after each showQuestion call.
     */
    @JvmField var questionIndex = initialIndex

    /**
     * Assigned in initViews before showSentence first runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sentences:  List<G>
    /**
     * Disposed in both onStop and resetState.
     */
    var disposable: io.reactivex.disposables.Disposable? = null

    var audioPlayer: AudioPlayer? = null

    /**
     * Rebuilt on every showSentence call; while it is null, resetState stops right after
     * disposing.
     */
    var sentenceLayout: BaseSentenceLayout? = null
    /**
     * Shared cursor into sentences and imagePaths; showSentence treats 0 as the first sentence and
     * sentences.size - 1 as the last.
     */
    @JvmField var currentPosition = 0

    abstract fun buildChoices(
        option: TextView,
        select: PodSelect<F>,
        words: List<F>
    ): List<String>

    @SuppressLint("CutPasteId")
    override fun initViews(savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment has no arguments, and getInt falls back to 0
        // when the key is absent.
        extraInt = requireArguments().getInt(EXTRA_INT)
        audioPlayer = AudioPlayer(requireContext())

        // The emptiness check must come before the image lookup and showSentence, which index by
        // position.
        sentences = loadSentences(extraInt)
        if (sentences.isEmpty()) {
            baseActivity!!.finish()
            return
        }

        val storyIndex = extraInt
        // The image paths are sized to the sentence count, so every valid currentPosition has a
        // path.
        imagePaths = StoryImagePaths.getStoryImagePaths(storyIndex, sentences.size)

        showSentence()

        val ivPic = requireView().findViewById<ImageView>(R.id.iv_pic)
        // The post runs after layout, when the width is measured, and the null check skips it if
        // the view was destroyed first. The height becomes width × 0.5625, a 16:9 box: a width of
        // 1080 gives 607.
        ivPic.post {
            view?.findViewById<ImageView>(R.id.iv_pic) ?: return@post
            val layoutParams = requireView().findViewById<ImageView>(R.id.iv_pic)!!.layoutParams
            layoutParams.height = (requireView().findViewById<ImageView>(R.id.iv_pic)!!.width * 0.5625f).toInt()
            requireView().findViewById<ImageView>(R.id.iv_pic)!!.layoutParams = layoutParams
        }

        // Hiding uses INVISIBLE rather than GONE, so the translation keeps its space, and each
        // change is also reported to VdsAgent.
        if (requireEnv().showStoryTrans) {
            val tvTrans = requireView().findViewById<TextView>(R.id.tv_trans)
            tvTrans.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(tvTrans, View.VISIBLE)
        } else {
            val tvTrans = requireView().findViewById<TextView>(R.id.tv_trans)
            tvTrans.visibility = View.INVISIBLE
            VdsAgent.onSetViewVisibility(tvTrans, View.INVISIBLE)
        }

        // The three controls each get a SpeakTestClickListener built with this fragment and a
        // distinct code: 0 for previous, 1 for the audio card, 2 for next.
        requireView().findViewById<AppCompatButton>(R.id.btn_pre).setOnClickListener(SpeakTestClickListener(0,this))

        requireView().findViewById<CardView>(R.id.fl_audio).setOnClickListener(SpeakTestClickListener(1,this))

        requireView().findViewById<AppCompatButton>(R.id.btn_next).setOnClickListener(SpeakTestClickListener(2,this))

    }

    /**
     * The player is stopped and released here, and resetState then clears the layout and the audio
     * animation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        audioPlayer?.let {
            it.stopIfPlaying()
            it.releasePlayer()
        }
        resetState()
    }

    /**
     * Audio is only stopped here, not released, so the same player can be used after the fragment
     * restarts.
     */
    override fun onStop() {
        super.onStop()
        audioPlayer?.stopIfPlaying()
        disposable?.dispose()
    }

    /**
     * Disposes the subscription, then resets the sentence layout to colour (0, 0, 0) and re-runs
     * its init. Last, it rewinds the audio icon animation to frame 0 and stops it, skipping this
     * part if there is no layout or no view.
     */
    fun resetState() {
        disposable?.dispose()
        sentenceLayout ?: return
        sentenceLayout!!.setTextColor(0, 0, 0)
        sentenceLayout!!.init()

        view?.findViewById<ImageView>(R.id.iv_audio) ?: return
        (requireView().findViewById<ImageView>(R.id.iv_audio).background as? AnimationDrawable)?.let {
            it.selectDrawable(0)
            it.stop()
        }
    }

    @SuppressLint("SetTextI18n")
    fun showSentence() {
        // There are three button states. With 5 sentences, position 0 disables previous, positions
        // 1 to 3 enable both buttons and show the next label, and position 4 shows FINISH. With a
        // single sentence, position 0 disables previous and shows FINISH.
        if (currentPosition == 0) {
            requireView().findViewById<AppCompatButton>(R.id.btn_pre).isClickable = false
            requireView().findViewById<AppCompatButton>(R.id.btn_pre).setTextColor(this.requireContext().resources.getColor(cn.quavovia.R.color.color_D6D6D6))
            requireView().findViewById<AppCompatButton>(R.id.btn_next).isClickable = true
            requireView().findViewById<AppCompatButton>(R.id.btn_next).setTextColor(this.requireContext().resources.getColor(cn.quavovia.R.color.colorAccent))
            requireView().findViewById<AppCompatButton>(R.id.btn_next).setText(if (currentPosition >= sentences.size - 1) cn.quavovia.R.string.FINISH else cn.quavovia.R.string.nex)
        } else if (currentPosition >= sentences.size - 1) {
            requireView().findViewById<AppCompatButton>(R.id.btn_pre).isClickable = true
            requireView().findViewById<AppCompatButton>(R.id.btn_pre).setTextColor(this.requireContext().resources.getColor(cn.quavovia.R.color.colorAccent))
            requireView().findViewById<AppCompatButton>(R.id.btn_next).isClickable = true
            requireView().findViewById<AppCompatButton>(R.id.btn_next).setTextColor(this.requireContext().resources.getColor(cn.quavovia.R.color.colorAccent))
            requireView().findViewById<AppCompatButton>(R.id.btn_next).setText(cn.quavovia.R.string.FINISH)
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btn_pre).isClickable = true
            requireView().findViewById<AppCompatButton>(R.id.btn_pre).setTextColor(this.requireContext().resources.getColor(cn.quavovia.R.color.colorAccent))
            requireView().findViewById<AppCompatButton>(R.id.btn_next).isClickable = true
            requireView().findViewById<AppCompatButton>(R.id.btn_next).setTextColor(this.requireContext().resources.getColor(cn.quavovia.R.color.colorAccent))
            requireView().findViewById<AppCompatButton>(R.id.btn_next).setText(cn.quavovia.R.string.nex)
        }
        // An out-of-range position leaves the buttons updated but renders no sentence.
        if (currentPosition > sentences.size - 1 || currentPosition < 0) return
        val sentence = sentences[currentPosition]

        val flQuestion = requireView().findViewById<FrameLayout>(R.id.fl_question)
        // The question panel is hidden each time a new sentence is shown.
        flQuestion.visibility = View.GONE
        VdsAgent.onSetViewVisibility(flQuestion, View.GONE)
        Glide.with(requireContext())
            .load(imagePaths!![currentPosition])
            .into(requireView().findViewById<ImageView>(R.id.iv_pic))
        // A fresh anonymous layout is built for each sentence over fl_sentence, with the
        // sentence's words cast to List<Word>. Element text is delegated to
        // SentenceLayoutUtil.setElemText.
        sentenceLayout = object : BaseSentenceLayout(
            this@SpeakTestFragment.requireContext(),
            null,
            sentence.words as List<Word>,
            requireView().findViewById<FlexboxLayout>(R.id.fl_sentence)
        ) {
            override fun setText(
                word: Word,
                tvTop: TextView,
                tvMiddle: TextView,
                tvBottom: TextView
            ) {
                SentenceLayoutUtil.setElemText(word, tvTop, tvMiddle, tvBottom)
            }

            override fun genWordAudioPath(word: Word): String {
                return ""
            }
        }
        sentenceLayout!!.setTextSize(0, 20, 0)
        // these course languages get a narrower word spacing
        val langForSpace =
            if (LingoSkillApplication.getEnv().keyLanguage == 0
                || LingoSkillApplication.getEnv().keyLanguage == 1
                || LingoSkillApplication.getEnv().keyLanguage == 2
                || LingoSkillApplication.getEnv().keyLanguage == 13
                || LingoSkillApplication.getEnv().keyLanguage == 12
                || LingoSkillApplication.getEnv().keyLanguage == 19
                || LingoSkillApplication.getEnv().keyLanguage == 20
            ) 1 else 0
        // Pixels are density × dp + 0.5, truncated. At density 3, 1 dp gives 3 px and 2 dp gives 6
        // px.
        if (langForSpace != 0) {
            sentenceLayout!!.setRightMargin((BaseApplication.getContext().resources.displayMetrics.density * 1f + 0.5f).toInt())
        } else {
            sentenceLayout!!.setRightMargin((BaseApplication.getContext().resources.displayMetrics.density * 2f + 0.5f).toInt())
        }
        // These options and the text size are set before init builds the layout.
        sentenceLayout!!.setAutoDismiss(true)
        sentenceLayout!!.disableClick(true)
        sentenceLayout!!.init()
        requireView().findViewById<TextView>(R.id.tv_trans).text = sentence.trans.trans

        // The bar's max is sentences.size - 1, so the last sentence fills it: with 5 sentences,
        // position 2 shows 2 of 4.
        requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = currentPosition
        requireView().findViewById<ProgressBar>(R.id.progress_bar).max = sentences.size - 1

        // After layout, this clicks the audio card, firing its listener (code 1) for each shown
        // sentence; nothing happens if the view is gone by then.
        rootView!!.post {
            view?.findViewById<CardView>(R.id.fl_audio)?.performClick()
        }
    }

    /**
     * Builds an anonymous QuestionModel over fl_question, the host activity, this fragment and
     * selects[questionIndex]. The panel is moved down by its height plus 4 dp (height 600 at
     * density 3 gives 612) and animated back to 0 over 300 ms. An exhausted selects list throws
     * IndexOutOfBoundsException.
     */
    fun showQuestion() {
        object : QuestionModel<F>(
            requireView().findViewById<FrameLayout>(R.id.fl_question),
            baseActivity,
            this,
            selects[questionIndex]
        ) {
        }
        // start the panel below its visible area
        requireView().findViewById<FrameLayout>(R.id.fl_question).translationY = requireView().findViewById<FrameLayout>(R.id.fl_question).height + (BaseApplication.getContext().resources.displayMetrics.density * 4 + 0.5f).toInt().toFloat()
        val flQuestion = requireView().findViewById<FrameLayout>(R.id.fl_question)
        flQuestion.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(flQuestion, View.VISIBLE)
        androidx.core.view.ViewCompat.animate(requireView().findViewById<FrameLayout>(R.id.fl_question)).translationY(0f).setDuration(300L).start()

        // The increment comes after the model is built, so the next call uses the next select.
        questionIndex += 1
    }

    /**
     * attachToRoot is false, so the caller attaches the returned view.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(cn.quavovia.R.layout.fragment_speak_test, parent, false)

    companion object {

        private const val EXTRA_INT = "extra_int"

        const val initialIndex = 0

    }
}
