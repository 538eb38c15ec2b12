/*
 * Korean version of the speaking lesson index. It supplies record names for sentences and sets up
 * a DownloadPresenter that loads a unit's Korean sentences and names the story zip to fetch. It
 * also shows a settings dialog for the Korean display mode. The remote object name and the local
 * story file name both switch on language group 3, and the object name is passed through
 * DimenUtils.encryptUrl. A display choice is written to koDisPlay through requireEnv and saved at
 * once.
 */
package com.ralnedex.lingoskill.koreanskill.ui.speak.ui

import app.util.DimenUtils
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import app.main.core.korean.speak.makeRecordName
import app.speak.podload.PodLessonLoader
import app.download.DownloadPresenter
import app.util.LanguageUtil
import cn.quavovia.R
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodQuesWord
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodSentence
import com.ralnedex.lingoskill.koreanskill.ui.speak.`object`.KOPodWord
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakIndexFragment
import java.util.HashMap

class KOSpeakIndexFragment : SpeakIndexFragment<KOPodWord, KOPodQuesWord, KOPodSentence>() {

    override fun getSentencePath(uid: Int, entry: KOPodSentence): String {
        // The sentence id is converted to Int before the record name is built with the unit id.
        return makeRecordName(uid, entry.sid.toInt())
    }

    override fun setupToolbar() {
        // The presenter is built with this fragment and is not stored here. Its overrides supply
        // the Korean paths for the download flow.
        object : DownloadPresenter<KOPodWord, KOPodQuesWord, KOPodSentence>(this) {

            override fun getSentences(uid: Int): List<KOPodSentence> {
                return PodLessonLoader.loadKoPodSentences(uid)!!
            }

            override fun getDownloadName(uid: Int): String {
                // For uid 5 in group 3 this gives "krcnup/story/krcnup-story-5.zip", otherwise
                // "krcn/story/krcn-story-5.zip".
                val objectName = if (LanguageUtil.getLanguageGroup() == 3)
                    "krcnup/story/krcnup-story-$uid.zip"
                else
                    "krcn/story/krcn-story-$uid.zip"
                return DimenUtils.encryptUrl(objectName)
            }

            override fun getStoryPath(uid: Int): String {
                // Makes the same group choice as getDownloadName but returns only the file name,
                // with no folder and no encryptUrl.
                return if (LanguageUtil.getLanguageGroup() == 3)
                    "krcnup-story-$uid.zip"
                else
                    "krcn-story-$uid.zip"
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun showSettings() {
        // The dialog view is inflated once and reused on later calls, but the listener is set
        // again on each call.
        if (settingsView == null) {
            settingsView = LayoutInflater.from(baseActivity)
                    .inflate(R.layout.layout_ko_lesson_test_setting_dialog_2, null, false)
        }
        val rgChineseDisplay: RadioGroup = settingsView!!.findViewById(R.id.rg_chinese_display)
        rgChineseDisplay.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_model1 -> requireEnv().koDisPlay = 0
                    R.id.rb_model2 -> requireEnv().koDisPlay = 1
                }
                // Saves after any checked change, so an id not matched above still triggers a
                // write of the unchanged value.
                requireEnv().updateEntry("koDisPlay")
            }
        })
        (rgChineseDisplay.getChildAt(requireEnv().koDisPlay) as AppCompatRadioButton).isChecked = true
    }

    var viewCache: HashMap<Int, View?>? = null

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * Found views are cached lazily by id, and the cache is cleared in onDestroyView so views from
     * an old layout are not returned.
     */
    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var returnedView = viewCache!![id]
        if (returnedView == null) {
            returnedView = view?.findViewById<View>(id) ?: return null
            viewCache!![id] = returnedView
        }
        return returnedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}
