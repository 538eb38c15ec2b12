/*
 * Connects German lesson data to a generic my-recordings screen. It loads a lesson's sentences and
 * maps each sentence, and the current unit as a whole, to locations under the speech evaluation
 * work directory. Sentence files and the unit folder share the prefix decn/unit_<position>/, so
 * the folder returned by getRecordingPath is the one that holds the recorder_<sid>.mp3 files.
 */
package com.ralnedex.lingoskill.deskill.ui.speak.ui

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodSentence
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodQuesWord
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakMyRecordingFragment
import app.speak.podload.PodLessonLoader
import java.io.File

class DESpeakMyRecordingFragment : SpeakMyRecordingFragment<DEPodWord, DEPodQuesWord, DEPodSentence>() {
    override fun loadSentences(position: Int): List<DEPodSentence> {
        return PodLessonLoader.loadDePodSentences(position)!!
    }

    override fun getSentencePath(position: Int, sentence: DEPodSentence): String{
        val sid = sentence.sid.toInt()
        // Make sure the unit's recording folder exists
        val unitDir = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "decn/unit_$position/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        return "${LingoSkillApplication.getEnv().speechEvalWorkDir}decn/unit_$position/recorder_$sid.mp3"
    }

    override fun getRecordingPath(): String{
        // This reads the inherited position field rather than taking a parameter, so the result
        // follows whichever unit the screen currently holds.
        val position = this.position
        val unitDir = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "decn/unit_$position/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        return "${LingoSkillApplication.getEnv().speechEvalWorkDir}decn/unit_$position/"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
