/*
 * Japanese version of the my-recording screen. Sentences come from PodLessonLoader, each
 * sentence's recording path is built from the lesson index and the sentence sid, and the unit's
 * recording directory comes from position. Views found by id are cached until the view is
 * destroyed.
 */
package com.ralnedex.lingoskill.japanskill.ui.speak.ui

import android.view.View
import app.lesson.popup.RecorderPaths
import app.speak.podload.PodLessonLoader
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodSentence
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodQuesWord
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakMyRecordingFragment

class JPSpeakMyRecordingFragment : SpeakMyRecordingFragment<JPPodWord, JPPodQuesWord, JPPodSentence>() {

    override fun loadSentences(index: Int): List<JPPodSentence> =
        PodLessonLoader.loadJpPodSentences(index)!!

    override fun getSentencePath(index: Int, sentence: JPPodSentence): String {
        // The other Japanese speak fragments use the same RecorderPaths formula, so the same index
        // and sid give the same path on every screen.
        return RecorderPaths.recorderPath(index, sentence.sid.toInt())
    }

    override fun getRecordingPath(): String {
        return RecorderPaths.unitDir(position)
    }

    // viewCache begin
    var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        val cache = viewCache ?: hashMapOf<Int, View?>()
            .also { viewCache = it }
        return cache.getOrPut(id) { view?.findViewById(id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    // viewCache end
}
