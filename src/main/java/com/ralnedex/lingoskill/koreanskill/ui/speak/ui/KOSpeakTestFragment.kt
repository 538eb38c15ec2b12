/*
 * Korean version of the speaking test. It loads a unit's Korean sentences and turns a PodSelect
 * question into a title plus a list of answer strings. The answers are the entries' word fields in
 * their given order, so index i of the returned list matches entries[i]. Views are cached per id,
 * and the cache is cleared along with the view.
 */
package com.ralnedex.lingoskill.koreanskill.ui.speak.ui

import android.view.View
import android.widget.TextView
import app.speak.podload.PodLessonLoader
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodQuesWord
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodSentence
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSelect
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment
import java.util.ArrayList
import java.util.HashMap

class KOSpeakTestFragment : SpeakTestFragment<KOPodWord, KOPodQuesWord, KOPodSentence>() {

    override fun loadSentences(unit: Int): List<KOPodSentence> {
        return PodLessonLoader.loadKoPodSentences(unit)!!
    }

    override fun buildChoices(tvTitle: TextView, podDetermine: PodSelect<KOPodQuesWord>, entries: List<KOPodQuesWord>): List<String> {
        val answers = ArrayList<String>()
        // Display modes 0 and 1 set the same title and answers. Any other koDisPlay value leaves
        // the title unchanged and returns an empty list.
        when (requireEnv().koDisPlay) {
            0 -> {
                // The question's title is asserted non-null, so a PodSelect without a title throws
                // here.
                tvTitle.text = podDetermine.title!!.word
                for (word in entries) {
                    answers.add(word.word)
                }
            }
            1 -> {
                tvTitle.text = podDetermine.title!!.word
                for (word in entries) {
                    answers.add(word.word)
                }
            }
        }
        return answers
    }

    var viewCache: HashMap<Int, View?>? = null

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var returnedView = viewCache!![id]
        if (returnedView == null) {
            returnedView = view?.findViewById<View>(id) ?: return null
            viewCache!![id] = returnedView
        }
        return returnedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}
