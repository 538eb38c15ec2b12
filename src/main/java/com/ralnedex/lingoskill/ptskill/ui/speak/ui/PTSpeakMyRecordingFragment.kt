/*
 * Gives the shared my-recordings screen its sentences, the recording file for each sentence and
 * the unit folder that holds them; both path methods create the folder before returning.
 */
package com.ralnedex.lingoskill.ptskill.ui.speak.ui

import java.io.File

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodSentence
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodQuesWord
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakMyRecordingFragment

import app.speak.podload.PodLessonLoader

class PTSpeakMyRecordingFragment : SpeakMyRecordingFragment<PTPodWord, PTPodQuesWord, PTPodSentence>() {

    override fun loadSentences(unitIndex: Int): List<PTPodSentence> {
        // Throws NullPointerException if the loader returns null for the unit.
        return PodLessonLoader.loadPtPodSentences(unitIndex)!!
    }

    override fun getSentencePath(unitIndex: Int, sentence: PTPodSentence): String {
        var sid = sentence.sid.toInt()
        val file = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "ptcn/unit_$unitIndex/")
        if (!file.exists()) file.mkdirs()
        val recorderFile =
                LingoSkillApplication.getEnv().speechEvalWorkDir + "ptcn/unit_$unitIndex/" +
                        "recorder_" + sid + ".mp3"
        return recorderFile
    }

    override fun getRecordingPath(): String {
        // The unit comes from the inherited position, not a parameter, so this folder matches
        // getSentencePath's files only when position equals unitIndex.
        val unitId = position
        val file = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "ptcn/unit_$unitId/")

        if (!file.exists()) file.mkdirs()

        // Ends with a slash, for example speechEvalWorkDir + "ptcn/unit_2/" for position 2.
        return LingoSkillApplication.getEnv().speechEvalWorkDir + "ptcn/unit_$unitId/"
    }
}
