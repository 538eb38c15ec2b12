/*
 * Adapts the generic speak index screen to the Spanish course. It binds the three pod types and
 * supplies download names and recording paths. Its recording paths follow the same layout under
 * the speech work directory as the other Spanish speak fragments.
 */
package com.ralnedex.lingoskill.espanskill.ui.speak.ui

import app.util.DimenUtils
import android.annotation.SuppressLint
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodQuesWord
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodSentence
import com.ralnedex.lingoskill.espanskill.ui.speak.`object`.ESPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakIndexFragment
import app.download.DownloadPresenter
import app.speak.podload.PodLessonLoader
import java.io.File

class ESSpeakIndexFragment: SpeakIndexFragment<ESPodWord, ESPodQuesWord, ESPodSentence>() {

    @SuppressLint("InflateParams")
    override fun showSettings() {
    }

    override fun setupToolbar() {
        // The anonymous presenter is bound to this fragment and gets its course-specific names
        // from the overrides below. For example, story 5 maps to escn-story-5.zip.
        object : DownloadPresenter<ESPodWord, ESPodQuesWord, ESPodSentence>(this) {
            override fun getStoryPath(storyId: Int): String {
                return "escn-story-$storyId.zip"
            }

            override fun getDownloadName(unit: Int): String {
                // The relative archive path goes through DimenUtils.encryptUrl, so callers receive
                // its output rather than the plain path.
                return DimenUtils.encryptUrl("escn/story/escn-story-$unit.zip")
            }

            override fun getSentences(unit: Int): List<ESPodSentence> {
                // The !! turns a null result from the loader into a NullPointerException.
                return PodLessonLoader.loadEsPodSentences(unit)!!
            }
        }
    }

    override fun getSentencePath(position: Int, sentence: ESPodSentence): String {
        // Anything but an ESPodSentence throws, and sid must convert to an Int.
        val id = sentence.sid.toInt()
        // Make sure the unit's recording folder exists
        val unitDir = File(LingoSkillApplication.getInstance().speechEvalWorkDir, "escn/unit_$position/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        // The string appends escn directly to the work directory text, so it relies on that text
        // ending in a separator. Position 3 and sid 12 give workDir + escn/unit_3/recorder_12.mp3.
        return "${LingoSkillApplication.getInstance().speechEvalWorkDir}escn/unit_$position/recorder_$id.mp3"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
