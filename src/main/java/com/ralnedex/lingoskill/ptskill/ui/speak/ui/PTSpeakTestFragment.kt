/*
 * Feeds the shared speaking test a unit's sentences and turns a selection question into a title
 * plus plain answer strings.
 */
package com.ralnedex.lingoskill.ptskill.ui.speak.ui

import android.widget.TextView

import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodQuesWord
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodSentence
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSelect
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment

import app.speak.podload.PodLessonLoader

class PTSpeakTestFragment : SpeakTestFragment<PTPodWord, PTPodQuesWord, PTPodSentence>() {

    override fun loadSentences(unitIndex: Int): List<PTPodSentence> {
        return PodLessonLoader.loadPtPodSentences(unitIndex)!!
    }

    override fun buildChoices(tvTitle: TextView, podDetermine: PodSelect<PTPodQuesWord>, optionsList: List<PTPodQuesWord>): List<String> {
        val wordList = ArrayList<String>()
        // Throws ClassCastException if the title is not a PTPodQuesWord.
        tvTitle.text = (podDetermine.title as PTPodQuesWord).word
        // Keeps the options in their given order; an empty options list yields an empty list,
        // though the title is still set.
        optionsList.forEach {
            wordList.add(it.word)
        }
        return wordList
    }

}
