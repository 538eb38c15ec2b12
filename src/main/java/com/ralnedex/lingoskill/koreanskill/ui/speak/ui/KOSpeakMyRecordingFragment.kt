/*
 * Korean version of the my-recordings screen. It loads a unit's Korean sentences and names each
 * recording from the unit id and the sentence id. The recording folder comes from unitWorkDir for
 * the current position. Found views are cached per id, and the cache is cleared when the view is
 * destroyed.
 */
package com.ralnedex.lingoskill.koreanskill.ui.speak.ui

import android.view.View
import app.main.core.korean.speak.makeRecordName
import app.speech.path.unitWorkDir
import app.speak.podload.PodLessonLoader
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodSentence
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodQuesWord
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakMyRecordingFragment
import java.util.HashMap

class KOSpeakMyRecordingFragment : SpeakMyRecordingFragment<KOPodWord, KOPodQuesWord, KOPodSentence>() {

    override fun loadSentences(urd: Int): List<KOPodSentence> {
        // The loader result is asserted non-null, so a null result throws here.
        return PodLessonLoader.loadKoPodSentences(urd)!!
    }

    override fun getSentencePath(uid: Int, entry: KOPodSentence): String {
        return makeRecordName(uid, entry.sid.toInt())
    }

    override fun getRecordingPath(): String {
        // Uses the fragment's position field rather than a unit id passed in.
        return unitWorkDir(position)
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
