/*
 * Base for the speaking preview screens: it loads a level's sentences from the subclass, builds a
 * SentencePlayer over a video frame and story images, and feeds the player one text per sentence.
 * Subclasses supply only getSentences and getSentenceText, while this class wires the views and
 * runs the player's lifecycle. initViews needs the inflated view, because it looks everything up
 * through requireView. The player is paused in onStop and released in onDestroyView, and both
 * buttons go to SpeakPreviewCloseListener with codes 0 and 1.
 */
package com.ralnedex.lingoskill.speak.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.speak.podload.SentencePlayer
import app.speak.podload.StoryImagePaths
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import app.model.entry.WordEntry
import app.model.entry.WordInfo
import com.afollestad.materialdialogs.MaterialDialog
import unnamed.SpeakPreviewCloseListener

abstract class SpeakPreviewFragment<T : WordEntry, F : WordInfo, G : PodSentence<T, F>> :
    BaseStudyTimeFragment() {

    /**
     * Null until initViews builds it, so the ?. calls in onStop and onDestroyView do nothing if
     * setup never ran.
     */
    private var videoController: SentencePlayer<T, F, G>? = null

    var level = 0
    /**
     * Reading this before initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var sentences: List<G>
    /**
     * Kept in step with sentences: entry i is the text of sentence i, in list order.
     */
    private val sentenceTexts = ArrayList<String>()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(cn.quavovia.R.layout.fragment_speak_preview, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Bundle.getInt with no default yields 0 if the key is absent.
        level = requireArguments().getInt("extra_int")
        sentences = getSentences(level)

        // The empty object expression makes a player with no overrides. The !! throws if no image
        // paths come back for this level and sentence count.
        videoController = object : SentencePlayer<T, F, G>(
            requireContext(),
            requireView().findViewById<FrameLayout>(R.id.fl_speak_video),
            StoryImagePaths.getStoryImagePaths(level, sentences.size)!!, sentences,
            level
        ) {}
        // Cleared first so that running initViews again does not append duplicate texts.
        sentenceTexts.clear()
        sentences.forEach {
            sentenceTexts.add(getSentenceText(level, it))
        }
        videoController?.setTransView(requireView().findViewById<TextView>(R.id.tv_trans))
        videoController?.setAudioPaths(sentenceTexts)

        val builder = MaterialDialog.Builder(baseActivity!!)
        builder.content(getString(cn.quavovia.R.string.please_wait))
        builder.progress(true, NO_VALUE)
        builder.progressIndeterminateStyle(false)
        val mDownloadDialog = MaterialDialog(builder)

        requireView().findViewById<AppCompatButton>(R.id.btn_publish).text = getString(cn.quavovia.R.string.FINISH)
        // Both buttons share one listener type and differ only in the code passed: 0 for the
        // finish button, 1 for redo.
        requireView().findViewById<AppCompatButton>(R.id.btn_publish).setOnClickListener(
            SpeakPreviewCloseListener(
                0,
                this
            )
        )
        requireView().findViewById<AppCompatButton>(R.id.btn_redo).setOnClickListener(
            SpeakPreviewCloseListener(
                1,
                this
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player after the base teardown so it holds no resources once the view is
        // gone.
        videoController?.release()
    }

    override fun onStop() {
        super.onStop()
        // Stops playback while the fragment is not visible.
        videoController?.pause()
    }

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Called once per sentence, in list order, after getSentences has returned.
     */
    abstract fun getSentenceText(level: Int, sentence: G): String

    /**
     * Called once per initViews with the level taken from the arguments; the list size also sets
     * how many story image paths are requested.
     */
    abstract fun getSentences(level: Int): List<G>
}
