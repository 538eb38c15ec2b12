/*
 * Supplies the French course's parts to the shared speaking index screen: recorder paths for each
 * unit under the speech-evaluation work directory, and the download naming used by a
 * DownloadPresenter built in setupToolbar. getSentencePath and the presenter's methods all take
 * the unit number, so a unit's zip key, story path and recorder files all start from the frcn
 * prefix. Views looked up by id are kept in viewCache from their first lookup until onDestroyView
 * clears it.
 */
package com.ralnedex.lingoskill.franchskill.ui.speak.ui

import app.util.DimenUtils
import android.annotation.SuppressLint
import android.view.View
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodQuesWord
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodSentence
import com.ralnedex.lingoskill.franchskill.ui.speak.`object`.FRPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakIndexFragment
import app.download.DownloadPresenter
import app.speak.podload.PodLessonLoader
import java.io.File

/**
 * Any PodSentence that is not an FRPodSentence throws ClassCastException, and sid must convert to
 * an Int.
 */
class FRSpeakIndexFragment : SpeakIndexFragment<FRPodWord, FRPodQuesWord, FRPodSentence>() {
    /**
     * Builds the recorder file path and creates its unit folder first, so a recorder writing there
     * finds the directory. Unit 3 with sid 12 gives <workDir>frcn/unit_3/recorder_12.mp3.
     */
    override fun getSentencePath(unit: Int, sentence: FRPodSentence): String {
        val sentId = sentence.sid.toInt()
        val zipWorkDir = LingoSkillApplication.appSettings.speechEvalWorkDir + "frcn/unit_" + unit + "/"
        val unitDir = File(LingoSkillApplication.appSettings.speechEvalWorkDir, "frcn/unit_" + unit + "/")
        if (!unitDir.exists()) unitDir.mkdirs()

        return zipWorkDir + "recorder_" + sentId + ".mp3"
    }

    @SuppressLint("InflateParams")
    override fun showSettings() {

    }

    override fun setupToolbar() {
        object : DownloadPresenter<FRPodWord, FRPodQuesWord, FRPodSentence>(this) {
            override fun getSentences(unit: Int): List<FRPodSentence> {
                // The !! turns a null result from the loader into a NullPointerException.
                return PodLessonLoader.loadFrPodSentences(unit)!!
            }

            override fun getDownloadName(unit: Int): String {
                val key = "frcn/story/frcn-story-" + unit + ".zip"
                // encrypted download URL for the object name
                return DimenUtils.encryptUrl(key)
            }

            override fun getStoryPath(unit: Int): String {
                // Unit 4 gives frcn-story-4.zip, the same file name that ends the key passed to
                // encryptUrl.
                return "frcn-story-$unit.zip"
            }
        }
    }

    var viewCache: HashMap<Int, View?>? = null

    override fun onViewCleared() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
            if (view == null) {
                return null
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewCleared()
    }
}
