package com.ralnedex.lingoskill.deskill.ui.speak.ui

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodSentence
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodQuesWord
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakPreviewFragment
import app.speak.podload.PodLessonLoader
import java.io.File

class DESpeakPreviewFragment : SpeakPreviewFragment<DEPodWord, DEPodQuesWord, DEPodSentence>() {
    override fun getSentences(position: Int): List<DEPodSentence> {
        return PodLessonLoader.loadDePodSentences(position)!!
    }

    override fun getSentenceText(position: Int, sentence: DEPodSentence): String {
        // Returns the recording file path, not display text, and creates the unit folder as a side
        // effect. It throws on a wrong type or a non-numeric sid.
        val sid = sentence.sid.toInt()
        // Make sure the unit's recording folder exists
        val unitDir = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "decn/unit_$position/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        return "${LingoSkillApplication.getEnv().speechEvalWorkDir}decn/unit_$position/recorder_$sid.mp3"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
