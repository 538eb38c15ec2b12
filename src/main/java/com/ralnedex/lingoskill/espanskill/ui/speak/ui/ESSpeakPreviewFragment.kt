/*
 * Spanish-course variant of the speak preview screen. It loads a unit's sentences and, for each
 * sentence, returns the path of its recorded mp3, creating the unit folder first.
 */
package com.ralnedex.lingoskill.espanskill.ui.speak.ui

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodSentence
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodQuesWord
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakPreviewFragment
import app.speak.podload.PodLessonLoader
import java.io.File

class ESSpeakPreviewFragment: SpeakPreviewFragment<ESPodWord, ESPodQuesWord, ESPodSentence>() {

    override fun getSentences(unit: Int): List<ESPodSentence> {
        return PodLessonLoader.loadEsPodSentences(unit)!!
    }

    override fun getSentenceText(position: Int, sentence: ESPodSentence): String {
        // The returned string is a file path, not sentence text. Position 2 and sid 7 yield
        // workDir + escn/unit_2/recorder_7.mp3, which matches the layout of the other Spanish
        // speak fragments.
        val id = sentence.sid.toInt()
        // Make sure the unit's recording folder exists
        val unitDir = File(LingoSkillApplication.getInstance().speechEvalWorkDir, "escn/unit_$position/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        return "${LingoSkillApplication.getInstance().speechEvalWorkDir}escn/unit_$position/recorder_$id.mp3"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
