/*
 * Adapts the shared speaking preview screen to the French course by loading a unit's sentences and
 * mapping each one to its recorder file. getSentenceText returns a file path rather than display
 * text. The path has the same frcn/unit_N/recorder_sid.mp3 form that the other French speak
 * screens here use, and the unit folder is created along the way.
 */
package com.ralnedex.lingoskill.franchskill.ui.speak.ui

import android.view.View
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodQuesWord
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodSentence
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakPreviewFragment
import app.speak.podload.PodLessonLoader
import java.io.File

class FRSpeakPreviewFragment : SpeakPreviewFragment<FRPodWord, FRPodQuesWord, FRPodSentence>() {
    override fun getSentences(unit: Int): List<FRPodSentence> {
        return PodLessonLoader.loadFrPodSentences(unit)!!
    }
    override fun getSentenceText(unit: Int, sentence: FRPodSentence): String {
        val sentenceId = sentence.sid.toInt()

        val path = LingoSkillApplication.appSettings.speechEvalWorkDir + "frcn/unit_" + unit + "/"
        val unitDir = File(LingoSkillApplication.appSettings.speechEvalWorkDir, "frcn/unit_" + unit + "/")
        if (!unitDir.exists()) unitDir.mkdirs()

        // Sid 5 in unit 1 gives <workDir>frcn/unit_1/recorder_5.mp3.
        return path + "recorder_" + sentenceId + ".mp3"
    }

    var viewCache: HashMap<Int, View?>? = null

    override fun onViewCleared() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Before the view exists or after it is destroyed there is nothing to search, so null
            // is returned and nothing is cached.
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
            if (view == null) {
                return null
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewCleared()
    }
}
