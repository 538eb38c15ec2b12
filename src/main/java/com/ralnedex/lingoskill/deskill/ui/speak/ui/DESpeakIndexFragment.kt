/*
 * Supplies the German-course details to a generic speaking-lesson index screen. It gives the
 * location of each sentence's recording file and, through an anonymous DownloadPresenter built in
 * setupToolbar, the sentences, download name and story archive for each lesson. Recording paths
 * follow decn/unit_<position>/recorder_<sid>.mp3 under the speech evaluation work directory, the
 * same pattern the other speaking fragments below use.
 */
package com.ralnedex.lingoskill.deskill.ui.speak.ui

import app.util.DimenUtils
import android.annotation.SuppressLint
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodQuesWord
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodSentence
import com.ralnedex.lingoskill.deskill.ui.speak.`object`.DEPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakIndexFragment
import app.download.DownloadPresenter
import app.speak.podload.PodLessonLoader
import java.io.File

class DESpeakIndexFragment : SpeakIndexFragment<DEPodWord, DEPodQuesWord, DEPodSentence>() {
    /**
     * This throws unless sentence is a DEPodSentence. toInt() throws if sid is not numeric.
     */
    override fun getSentencePath(position: Int, sentence: DEPodSentence): String{
        // The sid string is parsed to an Int before it goes into the file name, so a sid of "007"
        // gives recorder_7.
        val sid = sentence.sid.toInt()
        // Make sure the unit's recording folder exists
        val unitDir = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "decn/unit_$position/")
        if (!unitDir.exists()) {
            unitDir.mkdirs()
        }
        // For position 3 and sid 12 this gives <work dir>decn/unit_3/recorder_12.mp3, inside the
        // folder created above.
        return "${LingoSkillApplication.getEnv().speechEvalWorkDir}decn/unit_$position/recorder_$sid.mp3"
    }

    override fun setupToolbar() {
        object : DownloadPresenter<DEPodWord, DEPodQuesWord, DEPodSentence>(this) {
            override fun getSentences(position: Int): List<DEPodSentence> {
                // The !! makes a null result from the loader throw rather than yield an empty
                // list.
                return PodLessonLoader.loadDePodSentences(position)!!
            }

            override fun getDownloadName(position: Int): String {
                // For lesson 2 the raw name decn/story/decn-story-2.zip goes through
                // DimenUtils.encryptUrl, while getStoryPath below returns only decn-story-2.zip.
                return DimenUtils.encryptUrl("decn/story/decn-story-$position.zip")
            }

            override fun getStoryPath(position: Int): String {
                return "decn-story-$position.zip"
            }

        }

    }

    @SuppressLint("InflateParams")
    override fun showSettings() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
