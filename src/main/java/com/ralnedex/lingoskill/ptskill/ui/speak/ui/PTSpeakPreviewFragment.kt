/*
 * Gives the shared preview screen a unit's sentences and a string for each sentence.
 */
package com.ralnedex.lingoskill.ptskill.ui.speak.ui

import java.io.File

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodSentence
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodQuesWord
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakPreviewFragment

import app.speak.podload.PodLessonLoader

class PTSpeakPreviewFragment : SpeakPreviewFragment<PTPodWord, PTPodQuesWord, PTPodSentence>() {

    override fun getSentences(unitIndex: Int): List<PTPodSentence> {
        return PodLessonLoader.loadPtPodSentences(unitIndex)!!
    }

    /**
     * Returns the recording file path, not sentence text, built the same way as getSentencePath in
     * the sibling fragments: unit 1 with sid 7 gives speechEvalWorkDir +
     * "ptcn/unit_1/recorder_7.mp3". The unit folder is created as a side effect.
     */
    override fun getSentenceText(unitIndex: Int, sentence: PTPodSentence): String {
        var sid = sentence.sid.toInt()
        val file = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "ptcn/unit_$unitIndex/")
        if (!file.exists()) file.mkdirs()
        val recorderFile =
                LingoSkillApplication.getEnv().speechEvalWorkDir + "ptcn/unit_$unitIndex/" +
                        "recorder_" + sid + ".mp3"
        return recorderFile
    }
}
