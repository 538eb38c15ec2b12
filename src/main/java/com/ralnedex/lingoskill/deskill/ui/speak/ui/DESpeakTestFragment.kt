/*
 * Adapts a generic speaking quiz to German lesson data by loading a lesson's sentences and turning
 * a selection question into title text and answer strings.
 */
package com.ralnedex.lingoskill.deskill.ui.speak.ui

import android.widget.TextView
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodQuesWord
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodSentence
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSelect
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment
import app.speak.podload.PodLessonLoader

class DESpeakTestFragment : SpeakTestFragment<DEPodWord, DEPodQuesWord, DEPodSentence>() {
    override fun loadSentences(position: Int): List<DEPodSentence> {
        return PodLessonLoader.loadDePodSentences(position)!!
    }

    /**
     * Sets the title view as a side effect, then returns each option's word in optionsList order,
     * so indexes match. An empty optionsList gives an empty list.
     */
    override fun buildChoices(tvTitle: TextView, podDetermine: PodSelect<DEPodQuesWord>, optionsList: List<DEPodQuesWord>): List<String> {
        val mChoices = mutableListOf<String>()
        tvTitle.text = podDetermine.title.word
        optionsList.forEach {
            mChoices.add(it.word)
        }
        return mChoices
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
