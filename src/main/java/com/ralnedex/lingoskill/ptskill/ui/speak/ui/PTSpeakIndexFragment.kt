/*
 * Supplies the unit-specific pieces a shared speaking index screen needs: where each sentence's
 * recording lives and, through a download presenter built in setupToolbar, how to load a unit's
 * sentences and name its story archive.
 */
package com.ralnedex.lingoskill.ptskill.ui.speak.ui

import android.annotation.SuppressLint
import java.io.File

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodQuesWord
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodSentence
import com.ralnedex.lingoskill.ptskill.ui.speak.`object`.PTPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakIndexFragment

import app.download.DownloadPresenter
import app.speak.podload.PodLessonLoader
import app.util.DimenUtils

class PTSpeakIndexFragment : SpeakIndexFragment<PTPodWord, PTPodQuesWord, PTPodSentence>() {
    override fun getSentencePath(unitIndex: Int, sentence: PTPodSentence): String {
        // Any PodSentence other than a PTPodSentence throws ClassCastException.
        var sid = sentence.sid.toInt()
        // Example: unit 3 with sid 12 gives speechEvalWorkDir + "ptcn/unit_3/recorder_12.mp3", and
        // the unit_3 folder is created first if it is missing.
        val file = File(LingoSkillApplication.getEnv().speechEvalWorkDir, "ptcn/unit_$unitIndex/")
        if (!file.exists()) file.mkdirs()
        val recorderFile =
                LingoSkillApplication.getEnv().speechEvalWorkDir + "ptcn/unit_$unitIndex/" +
                "recorder_" + sid + ".mp3"
        return recorderFile
    }

    override fun setupToolbar() {
        // The presenter is created with this fragment and is not stored; its overrides map unit N
        // to its sentences, an archive name and a story file name.
        object : DownloadPresenter<PTPodWord, PTPodQuesWord, PTPodSentence>(this@PTSpeakIndexFragment) {
            override fun getSentences(unitIndex: Int): List<PTPodSentence> {
                return PodLessonLoader.loadPtPodSentences(unitIndex)!!
            }

            override fun getDownloadName(unitIndex: Int): String {
                // Only this folder-prefixed name goes through DimenUtils.encryptUrl; getStoryPath
                // returns the bare file name, for example "ptcn-story-4.zip" for unit 4.
                val originName = "ptcn/story/ptcn-story-$unitIndex.zip"
                return DimenUtils.encryptUrl(originName);
            }

            override fun getStoryPath(unitIndex: Int): String {
                return "ptcn-story-$unitIndex.zip"
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun showSettings() {
    }
}
