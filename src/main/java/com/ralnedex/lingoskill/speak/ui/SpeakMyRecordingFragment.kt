/*
 * Plays back the user's recordings for one story. It loads the story's sentences, shows them in a
 * SentencePlayer that has one audio path per sentence, and wires up the delete and redo buttons.
 * Subclasses supply the sentences, each sentence's file path and a recording path. The player is
 * paused on stop and released when the view is destroyed.
 */
package com.ralnedex.lingoskill.speak.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.model.entry.WordEntry
import app.model.entry.WordInfo
import app.speak.podload.SentencePlayer
import app.speak.podload.StoryImagePaths
import app.util.ActivityFinishClickListener
import cn.quavovia.R
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import unnamed.SpeakRecordingClickListener

abstract class SpeakMyRecordingFragment<T:WordEntry,F: WordInfo, G: PodSentence<T, F>> : BaseStudyTimeFragment() {

    protected var pager: SentencePlayer<T,F,G>? = null
    private var sentences: List<G>? = null
    /**
     * Story index taken from the "extra_int" argument in initViews; it is public, so code holding
     * this fragment can read it.
     */
    var position: Int =0


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(R.layout.fragment_my_recording, container, false)

    override fun initViews(bundle: Bundle?) {

        val pageTitle = getString(R.string.my_recording)
        val hostActivity = baseActivity!!
        val viewParent = rootView!!
        val toolbar = viewParent.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = pageTitle
        hostActivity.setSupportActionBar(toolbar)
        val actionBar = hostActivity.supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(hostActivity))

        position = requireArguments().getInt("extra_int")
        // Must come before the player is built, because the player needs both the sentence list
        // and its size.
        sentences = loadSentences(position)

        // the sixth constructor argument is left at its default
        pager = object : SentencePlayer<T,F,G>(
                requireContext(), requireView().findViewById(R.id.fl_speak_video),
                StoryImagePaths.getStoryImagePaths(position,sentences!!.size)!!,sentences!!,position){
        }
        // Paths keep sentence order, so entry i belongs to sentence i; for example, three
        // sentences yield three paths.
        val audioPaths = sentences!!.map { s -> getSentencePath(position,s) }.toList()

        pager!!.setTransView(requireView().findViewById<TextView>(R.id.tv_trans))

        pager!!.setAudioPaths(audioPaths)


        // SpeakRecordingClickListener gets this fragment, and the kind values 0 and 1 tell apart
        // the delete and redo buttons.
        requireView().findViewById<AppCompatButton>(R.id.btn_delete).setOnClickListener(SpeakRecordingClickListener(0,this))
        requireView().findViewById<AppCompatButton>(R.id.btn_redo_recording).setOnClickListener(SpeakRecordingClickListener(1,this))
    }


    protected abstract fun getSentencePath(text: Int, sentence: G): String

    protected abstract fun loadSentences(position:Int): List<G>

    /**
     * Subclasses supply this path; it is public, so it can be called from outside the subclass
     * hierarchy.
     */
    abstract fun getRecordingPath():String

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player holds views from this layout, so it is released along with them.
        pager?.release()
    }


    override fun onStop() {
        super.onStop()
        pager?.pause()
    }
}
