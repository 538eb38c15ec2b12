/*
 * Korean version of the speaking preview. It loads a unit's Korean sentences and gives each one a
 * name made from the unit id and the sentence id. Found views are cached per id in viewCache,
 * which is emptied in onDestroyView.
 */
package com.ralnedex.lingoskill.koreanskill.ui.speak.ui

import android.view.View
import app.main.core.korean.speak.makeRecordName
import app.speak.podload.PodLessonLoader
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodSentence
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodQuesWord
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakPreviewFragment
import java.util.HashMap

class KOSpeakPreviewFragment : SpeakPreviewFragment<KOPodWord, KOPodQuesWord, KOPodSentence>() {

    override fun getSentences(unit: Int): List<KOPodSentence> {
        return PodLessonLoader.loadKoPodSentences(unit)!!
    }

    override fun getSentenceText(uid: Int, entry: KOPodSentence): String {
        // Returns the makeRecordName result, not the sentence's text, so it is the same value the
        // other Korean speak fragments use as the sentence path.
        return makeRecordName(uid, entry.sid.toInt())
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
            // With no view yet, it returns null and caches nothing, so a later call tries the
            // lookup again.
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
