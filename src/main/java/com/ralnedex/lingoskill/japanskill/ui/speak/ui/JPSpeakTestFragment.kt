/*
 * Japanese speak test. Sentences come from PodLessonLoader, and buildChoices fills the title
 * TextView and the option texts from either the word or the melletia field, chosen by the
 * jsDisPlay setting. Views found by id are cached until the view is destroyed.
 */
package com.ralnedex.lingoskill.japanskill.ui.speak.ui

import android.view.View
import android.widget.TextView
import app.speak.podload.PodLessonLoader
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodQuesWord
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodSentence
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSelect
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment

class JPSpeakTestFragment : SpeakTestFragment<JPPodWord, JPPodQuesWord, JPPodSentence>() {
    override fun loadSentences(index: Int): List<JPPodSentence> {
        return PodLessonLoader.loadJpPodSentences(index)!!
    }

    override fun buildChoices(
        tvTitle: TextView, podDetermine: PodSelect<JPPodQuesWord>, optionsList: List<JPPodQuesWord>
    ): List<String> {
        return arrayListOf<String>().also { answerList ->
            if (requireEnv().jsDisPlay != 1) {
                tvTitle.text = podDetermine.title.word
                optionsList.forEach {
                    answerList.add(it.word)
                    it.word
                }
            } else {
                tvTitle.text = podDetermine.title.melletia
                optionsList.forEach {
                    answerList.add(it.melletia)
                }
            }
        }
    }

    //  viewCache begin
    var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        val cache = viewCache ?: hashMapOf<Int, View?>()
            .also { viewCache = it }
        return cache.getOrPut(id) { view?.findViewById<View>(id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    // viewCache end
}
