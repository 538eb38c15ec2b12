/*
 * Supplies German lesson data to a generic speak-and-try screen: the sentences for a lesson, the
 * recording path for each sentence, and an adapter that keys sentences the same way. Both
 * getSentencePath and the adapter's sentenceKey build <work dir>decn/unit_<n>/recorder_<sid>.mp3
 * and create the unit folder first. A key from the adapter therefore equals the path for the same
 * unit and sentence.
 */
package com.ralnedex.lingoskill.deskill.ui.speak.ui

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodSentence
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodQuesWord
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodWord
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakTryFragment
import app.util.AudioPlayer
import app.util.AudioRecorder
import app.speak.podload.PodLessonLoader
import java.io.File

class DESpeakTryFragment : SpeakTryFragment<DEPodWord, DEPodQuesWord, DEPodSentence>() {
    override fun getSentences(position: Int): List<DEPodSentence> {
        // This throws when the loader returns null.
        return PodLessonLoader.loadDePodSentences(position)!!
    }

    override fun getSentencePath(position: Int, sentence: DEPodSentence): String {
        // This throws on a wrong type or a non-numeric sid.
        val sid = sentence.sid.toInt()
        // Make sure the unit's recording folder exists
        val unitDir = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "decn/unit_$position/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        return "${LingoSkillApplication.getEnv().speechEvalWorkDir}decn/unit_$position/recorder_$sid.mp3"
    }

    override fun createAdapter(sentenceSetId: Int, sentences: List<DEPodSentence>, player: AudioPlayer, recorder: AudioRecorder, unit: Int): SpeakTryAdapter<DEPodWord, DEPodQuesWord, DEPodSentence> {
        // The adapter captures unit from createAdapter's parameters rather than the fragment's
        // position, so its keys use whatever unit the caller passes.
        return object : SpeakTryAdapter<DEPodWord, DEPodQuesWord, DEPodSentence>(sentenceSetId, sentences, player, recorder, this, unit) {
            override fun sentenceKey(sentence: DEPodSentence): String{
                // With unit 4 and sid "15" the key is <work dir>decn/unit_4/recorder_15.mp3.
                val sid = sentence.sid.toInt()
                val unitDir = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "decn/unit_$unit/")
                if (!unitDir.exists()) {
                    unitDir.mkdirs()
                }
                return "${LingoSkillApplication.getEnv().speechEvalWorkDir}decn/unit_$unit/recorder_$sid.mp3"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
