/*
 * Supplies the shared try-speaking screen with a unit's sentences, the recording path for each and
 * an adapter. The adapter's sentenceKey builds the same string as getSentencePath, so for the same
 * unit and sentence the key and the path name the same file.
 */
package com.ralnedex.lingoskill.ptskill.ui.speak.ui

import java.io.File

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodSentence
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodQuesWord
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodWord
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakTryFragment

import app.speak.podload.PodLessonLoader
import app.util.AudioPlayer
import app.util.AudioRecorder

class PTSpeakTryFragment : SpeakTryFragment<PTPodWord, PTPodQuesWord, PTPodSentence>() {
    override fun getSentences(unitIndex: Int): List<PTPodSentence> {
        // Throws NullPointerException when the loader returns null for the unit.
        return PodLessonLoader.loadPtPodSentences(unitIndex)!!
    }

    override fun getSentencePath(unitIndex: Int, sentence: PTPodSentence): String {
        // Example: unit 5 with sid 30 gives speechEvalWorkDir + "ptcn/unit_5/recorder_30.mp3"; the
        // unit_5 folder is created first if it is absent.
        var sid = sentence.sid.toInt()
        val file = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "ptcn/unit_$unitIndex/")
        if (!file.exists()) file.mkdirs()
        val recorderFile =
                LingoSkillApplication.getEnv().speechEvalWorkDir + "ptcn/unit_$unitIndex/" +
                        "recorder_" + sid + ".mp3"
        return recorderFile
    }

    override fun createAdapter(sentenceSetId: Int, sentences: List<PTPodSentence>, player: AudioPlayer, recorder: AudioRecorder, unit: Int): SpeakTryAdapter<PTPodWord, PTPodQuesWord, PTPodSentence> {
        // Passes this fragment and the unit straight to the base adapter; the same unit is
        // captured for every key built below.
        return object : SpeakTryAdapter<PTPodWord, PTPodQuesWord, PTPodSentence>(sentenceSetId, sentences, player, recorder, this@PTSpeakTryFragment, unit) {
            override fun sentenceKey(sentence: PTPodSentence): String {
                // A null sentence throws here.
                var sid = sentence.sid.toInt()
                // Each key lookup also creates the unit folder when it is missing, so every call
                // to sentenceKey touches the file system.
                val file = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "ptcn/unit_$unit/")
                if (!file.exists()) file.mkdirs()
                val recorderFile =
                        LingoSkillApplication.getEnv().speechEvalWorkDir + "ptcn/unit_$unit/" +
                                "recorder_" + sid + ".mp3"
                return recorderFile
            }
        }
    }
}
