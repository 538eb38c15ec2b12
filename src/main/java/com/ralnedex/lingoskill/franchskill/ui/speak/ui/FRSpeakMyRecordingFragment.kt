/*
 * Gives the shared my-recordings screen the French course's sentence list and recording locations.
 * loadSentences fetches a unit's sentences and getSentencePath maps each one to its recorder file.
 * getRecordingPath returns the folder for the unit held in the inherited position. Both create the
 * folder when it is missing, so each path points into a directory that exists.
 */
package com.ralnedex.lingoskill.franchskill.ui.speak.ui

import android.view.View
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodQuesWord
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodSentence
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakMyRecordingFragment
import app.speak.podload.PodLessonLoader
import java.io.File

class FRSpeakMyRecordingFragment : SpeakMyRecordingFragment<FRPodWord, FRPodQuesWord, FRPodSentence>() {
    override fun loadSentences(unit: Int): List<FRPodSentence> {
        return PodLessonLoader.loadFrPodSentences(unit)!!
    }

    override fun getSentencePath(unit: Int, sentence: FRPodSentence): String {
        val sentId = sentence.sid.toInt()
        val zipWorkDir = LingoSkillApplication.appSettings.speechEvalWorkDir + "frcn/unit_" + unit + "/"
        val unitDir = File(LingoSkillApplication.appSettings.speechEvalWorkDir, "frcn/unit_" + unit + "/")
        if (!unitDir.exists()) unitDir.mkdirs()

        return zipWorkDir + "recorder_" + sentId + ".mp3"
    }

    override fun getRecordingPath(): String {
        // Uses the inherited position as the unit number. Position 0 gives <workDir>frcn/unit_0/,
        // the folder that getSentencePath(0, ...) places its files in.
        val path = LingoSkillApplication.appSettings.speechEvalWorkDir + "frcn/unit_" + position + "/"
        val unitDir = File(LingoSkillApplication.appSettings.speechEvalWorkDir, "frcn/unit_" + position + "/")
        if (!unitDir.exists()) unitDir.mkdirs()

        return path
    }

    var viewCache: HashMap<Int, View?>? = null

    override fun onViewCleared() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A miss and a cached null both read as null here, so an id that findViewById could not
        // find is searched again on every call.
        var view = viewCache!![id]
        if (view == null) {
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
