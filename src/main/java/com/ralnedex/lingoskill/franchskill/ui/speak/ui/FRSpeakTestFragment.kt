/*
 * Fills in the shared speaking test for the French course. It loads a unit's sentences, and for
 * each multiple-choice item it writes the prompt word into the title and turns the option objects
 * into the strings shown as choices.
 */
package com.ralnedex.lingoskill.franchskill.ui.speak.ui

import android.view.View
import android.widget.TextView
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodQuesWord
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodSentence
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSelect
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment
import app.speak.podload.PodLessonLoader

class FRSpeakTestFragment : SpeakTestFragment<FRPodWord, FRPodQuesWord, FRPodSentence>() {
    override fun loadSentences(unit: Int): List<FRPodSentence> {
        return PodLessonLoader.loadFrPodSentences(unit)!!
    }

    /**
     * Sets tvTitle as a side effect before returning. The cast throws ClassCastException if the
     * title is not an FRPodQuesWord.
     */
    override fun buildChoices(tvTitle: TextView, podDetermine: PodSelect<FRPodQuesWord>, optionsList: List<FRPodQuesWord>): List<String> {
        val listOfWords = ArrayList<String>()
        tvTitle.text = (podDetermine.title as FRPodQuesWord).word
        // Keeps the options' order and count, so each choice has the same index as its option in
        // optionsList. An empty list gives no choices.
        for (word in optionsList) {
            listOfWords.add(word.word)
        }
        return listOfWords
    }

    var viewCache: HashMap<Int, View?>? = null

    override fun onViewCleared() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
            if (view == null) {
                return null
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewCleared()
    }
}
