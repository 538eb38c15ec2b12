/*
 * Connects the shared speaking practice screen to the French course's data. getSentences loads a
 * unit's sentences, and createAdapter builds a SpeakTryAdapter over them with the player, the
 * recorder, this fragment and the unit index. For a given unit and sentence, the adapter's
 * sentenceKey and the fragment's getSentencePath produce the same recorder path, and each creates
 * the unit folder before returning it. Views found by id stay in viewCache until onDestroyView.
 */
package com.ralnedex.lingoskill.franchskill.ui.speak.ui

import android.view.View
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodQuesWord
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodSentence
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodWord
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakTryFragment
import app.util.AudioPlayer
import app.util.AudioRecorder
import app.speak.podload.PodLessonLoader
import java.io.File

class FRSpeakTryFragment : SpeakTryFragment<FRPodWord, FRPodQuesWord, FRPodSentence>() {
    override fun getSentencePath(unit: Int, sentence: FRPodSentence): String {
        val sentId = sentence.sid.toInt()
        val zipWorkDir = LingoSkillApplication.appSettings.speechEvalWorkDir + "frcn/unit_" + unit + "/"
        val unitDir = File(LingoSkillApplication.appSettings.speechEvalWorkDir, "frcn/unit_" + unit + "/")
        if (!unitDir.exists()) unitDir.mkdirs()

        return zipWorkDir + "recorder_" + sentId + ".mp3"
    }

    override fun getSentences(unit: Int): List<FRPodSentence> {
        // The !! makes a null loader result fail with NullPointerException here, before the list
        // reaches the adapter.
        return PodLessonLoader.loadFrPodSentences(unit)!!
    }

    override fun createAdapter(courseId: Int, sentences: List<FRPodSentence>, player: AudioPlayer, recorder: AudioRecorder, unitIndex: Int): SpeakTryAdapter<FRPodWord, FRPodQuesWord, FRPodSentence> {
        return object : SpeakTryAdapter<FRPodWord, FRPodQuesWord, FRPodSentence>(courseId, sentences, player, recorder, this, unitIndex) {
            /**
             * Takes the unit from the unitIndex captured when createAdapter ran, not from a
             * per-call argument, so every key from one adapter lies in the same unit folder.
             */
            override fun sentenceKey(sentence: FRPodSentence): String {
                // A null sentence from the adapter throws NullPointerException. Unit 2
                // and sid 7 give <workDir>frcn/unit_2/recorder_7.mp3.
                val sentId = sentence.sid.toInt()
                val zipWorkDir = LingoSkillApplication.appSettings.speechEvalWorkDir + "frcn/unit_" + unitIndex + "/"
                val unitDir = File(LingoSkillApplication.appSettings.speechEvalWorkDir, "frcn/unit_" + unitIndex + "/")
                if (!unitDir.exists()) unitDir.mkdirs()

                return zipWorkDir + "recorder_" + sentId + ".mp3"
            }
        }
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
        // Clearing after super drops views from the destroyed hierarchy, so findCachedView does
        // not hand out stale entries when the fragment later builds a new view.
        super.onDestroyView()
        onViewCleared()
    }
}
