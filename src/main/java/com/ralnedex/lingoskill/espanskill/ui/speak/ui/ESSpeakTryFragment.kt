/*
 * Spanish-course variant of the speak practice screen. It loads a unit's sentences, gives each
 * sentence a recorder mp3 path, and builds the list adapter that plays and records them. The
 * fragment and the adapter both derive paths from the same speech work directory layout.
 */
package com.ralnedex.lingoskill.espanskill.ui.speak.ui

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodSentence
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodQuesWord
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodWord
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakTryFragment
import app.util.AudioPlayer
import app.util.AudioRecorder
import app.speak.podload.PodLessonLoader
import java.io.File

class ESSpeakTryFragment: SpeakTryFragment<ESPodWord, ESPodQuesWord, ESPodSentence>() {

    override fun getSentences(unit: Int): List<ESPodSentence> {
        return PodLessonLoader.loadEsPodSentences(unit)!!
    }

    override fun getSentencePath(position: Int, sentence: ESPodSentence): String {
        val id = sentence.sid.toInt()
        // Make sure the unit's recording folder exists
        val unitDir = File(LingoSkillApplication.getInstance().speechEvalWorkDir, "escn/unit_$position/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        return "${LingoSkillApplication.getInstance().speechEvalWorkDir}escn/unit_$position/recorder_$id.mp3"
    }

    override fun createAdapter(unit: Int, sentenceList: List<ESPodSentence>, player: AudioPlayer, recorder: AudioRecorder, curPos: Int): SpeakTryAdapter<ESPodWord, ESPodQuesWord, ESPodSentence> {
        // This fragment is passed to the adapter together with the player, the recorder and
        // curPos.
        return object : SpeakTryAdapter<ESPodWord, ESPodQuesWord, ESPodSentence>(unit, sentenceList, player, recorder, this, curPos) {

            /**
             * The key is the sentence's recorder path under the unit folder named by curPos, not
             * by unit, and curPos is fixed when the adapter is created. With curPos 4 and sid 9
             * the key is workDir + escn/unit_4/recorder_9.mp3.
             */
            override fun sentenceKey(sentence: ESPodSentence): String {
                // A null sentence throws here.
                val id = sentence.sid.toInt()
                // Make sure the unit's recording folder exists
                val unitDir = File(LingoSkillApplication.getInstance().speechEvalWorkDir, "escn/unit_$curPos/")
                if (!unitDir.exists()) {
                    unitDir.mkdirs()
                }
                // The result matches what getSentencePath returns when position equals curPos.
                return "${LingoSkillApplication.getInstance().speechEvalWorkDir}escn/unit_$curPos/recorder_$id.mp3"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
