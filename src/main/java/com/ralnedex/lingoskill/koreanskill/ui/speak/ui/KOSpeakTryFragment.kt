/*
 * Korean version of the speak-and-try screen. It loads a unit's Korean sentences, names each
 * sentence from the unit id and the sentence id, and builds a SpeakTryAdapter that shares the
 * fragment's player and recorder. The adapter's sentenceKey builds the same kind of name from tid,
 * so its keys match getSentencePath only when tid equals the unit id. Views are cached per id, and
 * the cache is emptied in onDestroyView.
 */
package com.ralnedex.lingoskill.koreanskill.ui.speak.ui

import android.view.View
import app.main.core.korean.speak.makeRecordName
import app.speak.podload.PodLessonLoader
import app.util.AudioPlayer
import app.util.AudioRecorder
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodSentence
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodQuesWord
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodWord
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakTryFragment
import java.util.HashMap

class KOSpeakTryFragment : SpeakTryFragment<KOPodWord, KOPodQuesWord, KOPodSentence>() {
    override fun getSentences(unit: Int): List<KOPodSentence> {
        return PodLessonLoader.loadKoPodSentences(unit)!!
    }

    override fun getSentencePath(uid: Int, entry: KOPodSentence): String {
        return makeRecordName(uid, entry.sid.toInt())
    }

    override fun createAdapter(urd: Int, sentences: List<KOPodSentence>, player: AudioPlayer, recorder: AudioRecorder, tid: Int): SpeakTryAdapter<KOPodWord, KOPodQuesWord, KOPodSentence> {
        // The adapter takes this fragment as its host, passed as this@KOSpeakTryFragment because a
        // plain this here would refer to the adapter.
        return object : SpeakTryAdapter<KOPodWord, KOPodQuesWord, KOPodSentence>(urd, sentences, player, recorder, this@KOSpeakTryFragment, tid) {
            override fun sentenceKey(sentence: KOPodSentence): String {
                // Builds the key from the tid given to createAdapter, not from urd. For tid 3 and
                // sid 12 it is makeRecordName(3, 12).
                return makeRecordName(tid, sentence.sid.toInt())
            }
        }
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
