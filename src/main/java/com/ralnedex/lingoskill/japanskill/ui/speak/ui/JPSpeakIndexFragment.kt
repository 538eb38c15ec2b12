/*
 * Japanese speak lesson index. It builds each sentence's recording path and sets up a download
 * presenter whose story names depend on the language group. It also shows a settings dialog whose
 * four radio choices set jsDisPlay in the environment. The dialog layout is inflated once and
 * reused, and views found by id are cached until the view is destroyed.
 */
package com.ralnedex.lingoskill.japanskill.ui.speak.ui

import app.util.DimenUtils
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import app.lesson.popup.RecorderPaths
import app.download.DownloadPresenter
import app.speak.podload.PodLessonLoader
import app.util.LanguageUtil
import cn.quavovia.R
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodQuesWord
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodSentence
import com.ralnedex.lingoskill.japanskill.ui.speak.`object`.JPPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakIndexFragment

class JPSpeakIndexFragment : SpeakIndexFragment<JPPodWord, JPPodQuesWord, JPPodSentence>() {

    override fun getSentencePath(index: Int, sentence: JPPodSentence): String {
        // The key combines the lesson index with the sentence sid as an Int. Every sentence here
        // must be a JPPodSentence, or this throws.
        return RecorderPaths.recorderPath(index, sentence.sid.toInt())
    }

    override fun setupToolbar() {
        // The presenter is built with this fragment and is not kept here. Sentences load through
        // PodLessonLoader, and a null result makes the !! throw.
        object : DownloadPresenter<JPPodWord, JPPodQuesWord, JPPodSentence>(this) {
            override fun getSentences(index: Int): List<JPPodSentence> =
                PodLessonLoader.loadJpPodSentences(index)!!

            /**
             * For index 5 this gives jpcn-story-5.zip, or jpcnup-story-5.zip when getLanguageGroup
             * returns 3. getDownloadName checks the same group, giving jpcn/story/jpcn-story-5.zip
             * or jpcnup/story/jpcnup-story-5.zip before encryptUrl, so both names share the
             * prefix.
             */
            override fun getStoryPath(index: Int) = if (LanguageUtil.getLanguageGroup() == 3)
                "jpcnup-story-$index.zip"
            else
                "jpcn-story-$index.zip"

            override fun getDownloadName(index: Int): String {
                val group = if (LanguageUtil.getLanguageGroup() == 3) "jpcnup/story/jpcnup-story-" else "jpcn/story/jpcn-story-"
                return DimenUtils.encryptUrl("$group$index.zip")
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun showSettings() {
        if (rootView == null) {
            rootView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_js_lesson_test_setting_dialog_2, null, false)
        }
        rootView!!.apply {
            val group = findViewById<RadioGroup>(R.id.rg_chinese_display)
            // Each call sets a new listener on the reused group. An id outside the four leaves
            // jsDisPlay unchanged, but updateEntry is still called.
            group.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_model1 -> requireEnv().jsDisPlay = 0
                    R.id.rb_model2 -> requireEnv().jsDisPlay = 1
                    R.id.rb_model3 -> requireEnv().jsDisPlay = 2
                    R.id.rb_model4 -> requireEnv().jsDisPlay = 3
                }
                requireEnv().updateEntry("jsDisPlay")
            }
            (group.getChildAt(requireEnv().jsDisPlay) as AppCompatRadioButton).isChecked = true
        }
    }

    // viewCache begin
    var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        val cache = viewCache ?: hashMapOf<Int, View?>()
            .also { viewCache = it }
        return cache.getOrPut(id) { view?.findViewById(id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    // viewCache end
}
