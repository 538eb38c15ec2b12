/*
 * Turns a tap on a syllable list item into audio playback. It reads the visible text from the
 * tapped child view and reduces that text to a key for the activity's charHelper. The resulting
 * name is mapped to an audio path and handed to the activity's presenter.
 */
package lingo.syllable.intro

import android.view.View
import android.widget.TextView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.englishskill.ui.learn.ENSyllableIntroductionActivity
import melletia.audio.MelletiaAudioPaths
import java.util.Locale

class SyllableClickListener(
        private val activity: ENSyllableIntroductionActivity) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {

        // ll_parent rows hold their text in a nested tv_content, while tv_right and tv_right_2 are
        // the TextViews themselves; any other id yields an empty string.
        val text: String = when (view.id) {
            R.id.ll_parent -> {
                val tvContent = view.findViewById<TextView>(R.id.tv_content)
                tvContent.text.toString()
            }
            R.id.tv_right, R.id.tv_right_2 -> {
                (view as TextView).text.toString()
            }
            else -> {
                ""
            }
        }

        val arr = text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Entries such as "a A" or "a (...)" are named by their first token only
        val letterName = if (arr.size > 1 && (arr[0].toLowerCase(Locale.ROOT) == arr[1].toLowerCase(Locale.ROOT) || arr[1].contains("("))) {
            // For example, "b B" or "b (bee)" resolves to the name for "b".
            activity.charHelper.getCharName(text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toLowerCase(Locale.ROOT))
        } else {
            // Otherwise the whole trimmed, lowercased text is used, with square brackets turned
            // into round ones, so "[ei]" becomes "(ei)".
            activity.charHelper.getCharName(text.trim { it <= ' ' }.toLowerCase().replace("[", "(").replace("]", ")"))
        }

        activity.presenter.play(MelletiaAudioPaths.getMelletiaAudioPath(letterName))
    }
}
