/*
 * Japanese speak preview: sentences load from PodLessonLoader, which throws if it returns null,
 * and views found by id are cached until the view is destroyed.
 */
package com.ralnedex.lingoskill.japanskill.ui.speak.ui

import android.view.View
import app.lesson.popup.RecorderPaths
import app.speak.podload.PodLessonLoader
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodSentence
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodQuesWord
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakPreviewFragment

class JPSpeakPreviewFragment : SpeakPreviewFragment<JPPodWord, JPPodQuesWord, JPPodSentence>() {

    override fun getSentences(index: Int): List<JPPodSentence> = PodLessonLoader.loadJpPodSentences(index)!!

    override fun getSentenceText(index: Int, sentence: JPPodSentence): String {
        // The returned value is the recorder path for the index and sid, the same as
        // getSentencePath in the other speak fragments, not the sentence's wording.
        return RecorderPaths.recorderPath(index, sentence.sid.toInt())
    }

    // viewCache begin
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
