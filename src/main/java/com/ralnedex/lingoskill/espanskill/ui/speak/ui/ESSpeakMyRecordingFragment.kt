/*
 * Spanish-course variant of the my-recordings screen. It loads a unit's sentences and maps both
 * the unit and each of its sentences to a folder or mp3 file under the speech work directory.
 */
package com.ralnedex.lingoskill.espanskill.ui.speak.ui

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodSentence
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodQuesWord
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakMyRecordingFragment
import app.speak.podload.PodLessonLoader
import java.io.File

class ESSpeakMyRecordingFragment: SpeakMyRecordingFragment<ESPodWord, ESPodQuesWord, ESPodSentence>() {

    override fun getRecordingPath(): String {
        // The inherited position value doubles as the unit number in the folder name.
        val id = position
        // Make sure the unit's recording folder exists
        val unitDir = File(LingoSkillApplication.getInstance().speechEvalWorkDir, "escn/unit_$id/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        // The path is returned with a trailing slash, so a file name can be appended directly. It
        // is the same folder that getSentencePath places recorder files in for that position.
        return "${LingoSkillApplication.getInstance().speechEvalWorkDir}escn/unit_$id/"
    }

    override fun loadSentences(unit: Int): List<ESPodSentence> {
        // A null list from the loader throws at the !!.
        return PodLessonLoader.loadEsPodSentences(unit)!!
    }

    override fun getSentencePath(position: Int, sentence: ESPodSentence): String {
        val id = sentence.sid.toInt()
        // Make sure the unit's recording folder exists
        val unitDir = File(LingoSkillApplication.getInstance().speechEvalWorkDir, "escn/unit_$position/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        // Position 2 and sid 7 give workDir + escn/unit_2/recorder_7.mp3, inside the folder that
        // getRecordingPath returns for unit 2.
        return "${LingoSkillApplication.getInstance().speechEvalWorkDir}escn/unit_$position/recorder_$id.mp3"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
