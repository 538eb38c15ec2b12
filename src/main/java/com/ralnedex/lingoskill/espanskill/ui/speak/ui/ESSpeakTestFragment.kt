/*
 * Spanish-course variant of the speak test screen. It loads a unit's sentences and turns a
 * multiple-choice question into a title plus a list of answer strings.
 */
package com.ralnedex.lingoskill.espanskill.ui.speak.ui

import android.widget.TextView
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodQuesWord
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodSentence
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSelect
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment
import app.speak.podload.PodLessonLoader

class ESSpeakTestFragment: SpeakTestFragment<ESPodWord, ESPodQuesWord, ESPodSentence>() {

    override fun buildChoices(tvTitle: TextView, podDetermine: PodSelect<ESPodQuesWord>, optionsList: List<ESPodQuesWord>): List<String> {
        val choices = ArrayList<String>()
        // The title is cast to ESPodQuesWord, so a title of any other type throws
        // ClassCastException.
        tvTitle.text = (podDetermine.title as ESPodQuesWord).word
        // The choices keep the order of optionsList. An empty list yields no choices, but the
        // title is still set.
        for (pod in optionsList) {
            choices += pod.word
        }
        return choices
    }

    override fun loadSentences(unit: Int): List<ESPodSentence> {
        return PodLessonLoader.loadEsPodSentences(unit)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
