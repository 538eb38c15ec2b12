/*
 * Japanese speak try screen. Sentences come from PodLessonLoader, and recording paths are built
 * from the lesson index and the sentence sid. createAdapter returns a SpeakTryAdapter whose
 * sentence keys use the same RecorderPaths formula. Views found by id are cached until the view is
 * destroyed.
 */
package com.ralnedex.lingoskill.japanskill.ui.speak.ui

import android.view.View
import app.lesson.popup.RecorderPaths
import app.speak.podload.PodLessonLoader
import app.util.AudioPlayer
import app.util.AudioRecorder
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodSentence
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodQuesWord
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodWord
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakTryFragment

class JPSpeakTryFragment : SpeakTryFragment<JPPodWord, JPPodQuesWord, JPPodSentence>() {
    override fun getSentences(index: Int): List<JPPodSentence> {
        return PodLessonLoader.loadJpPodSentences(index)!!
    }

    override fun getSentencePath(index: Int, sentence: JPPodSentence): String {
        return RecorderPaths.recorderPath(index, sentence.sid.toInt())
    }

    override fun createAdapter(
        level: Int, sentences: List<JPPodSentence>, player: AudioPlayer, recorder: AudioRecorder, sentenceSetId: Int,
    ): SpeakTryAdapter<JPPodWord, JPPodQuesWord, JPPodSentence> {
        // The adapter gets the level, sentences, player, recorder, this fragment and
        // sentenceSetId, and its keys are built from sentenceSetId, not level.
        return object : SpeakTryAdapter<JPPodWord, JPPodQuesWord, JPPodSentence>(level, sentences, player, recorder, this, sentenceSetId) {
            override fun sentenceKey(sentence: JPPodSentence): String {
                // With sentenceSetId 3 and a sid that converts to 12, this gives recorderPath(3,
                // 12), the same as getSentencePath(3, sentence), so keys and file paths agree when
                // the two indices are equal.
                return RecorderPaths.recorderPath(sentenceSetId, sentence.sid.toInt())
            }
        }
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
