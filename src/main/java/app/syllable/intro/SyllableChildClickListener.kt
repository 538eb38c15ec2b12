/*
 * Handles taps on the child views of a syllable row. The row's entry in strings is split on "#",
 * trailing empty parts are dropped, and a tap on tv_2 or tv_3 plays the file named by part 1 or
 * part 2. The directory comes from the fragment's key language and the file prefix from the
 * language group, as in the sibling item listeners.
 */
package app.syllable.intro

import android.view.View
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionFragment
import app.util.LanguageUtil
import app.util2.CommonUtils

class SyllableChildClickListener(
    val fragment: SyllableIntroductionFragment,
    val strings: ArrayList<Any>
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The entry at position must be a String; any other element makes the cast throw.
        val strArr = CommonUtils.splitStrings("#", strings[position] as String, 0)
        // Drop the trailing empty parts of the split
        var tempList: Collection<String> = emptyList()
        if (strArr.isNotEmpty()) {
            // The iterator starts past the last element and walks backward, so the first non-empty
            // part it meets is the last one kept. If every part is empty, tempList stays empty.
            val listIterator = strArr.listIterator(strArr.size)
            while (listIterator.hasPrevious()) {
                if (listIterator.previous().isNotEmpty()) {
                    tempList = CommonUtils.subListFrom(listIterator, 1, strArr)
                    break
                }
            }
        }
        // tv_2 needs at least two remaining parts and tv_3 at least three, or the index below
        // throws.
        val array = tempList.toTypedArray()
        when (view.id) {
            R.id.tv_2 -> {
                val audioPlayer = fragment.audioPlayer
                val append = CommonUtils.newBuilderChecked2(audioPlayer).append(when (fragment.env.keyLanguage) {
                    1, 12 -> fragment.env.jsMainDir
                    2, 13 -> fragment.env.koMainDir
                    3, 18 -> fragment.env.enMainDir
                    4, 14 -> fragment.env.esMainDir
                    5, 15 -> fragment.env.frMainDir
                    6, 16 -> fragment.env.deMainDir
                    8, 17 -> fragment.env.ptMainDir
                    19 -> fragment.env.jpupupMainDir
                    20 -> fragment.env.krupupMainDir
                    21, 22 -> fragment.env.ruMainDir
                    23, 24 -> fragment.env.itMainDir
                    25, 26 -> fragment.env.arMainDir
                    else -> fragment.env.dataDir
                })
                // Part 0 is never played here; for parts x, ka, ga this plays the ka file, and
                // tv_3 plays the ga file.
                val soundName = array[1]
                val prefix = if (LanguageUtil.getLanguageGroup() == 3) {
                    "jpcnup-zy-"
                } else {
                    "jpcn-zy-"
                }
                // audioPlayer was read before the null assertion, so a missing player throws only
                // here, after the path has been built.
                audioPlayer!!.play(CommonUtils.appendAllTo(StringBuilder(), prefix, soundName, ".mp3", append))
            }
            R.id.tv_3 -> {
                val audioPlayer = fragment.audioPlayer
                val append = CommonUtils.newBuilderChecked2(audioPlayer).append(when (fragment.env.keyLanguage) {
                    1, 12 -> fragment.env.jsMainDir
                    2, 13 -> fragment.env.koMainDir
                    3, 18 -> fragment.env.enMainDir
                    4, 14 -> fragment.env.esMainDir
                    5, 15 -> fragment.env.frMainDir
                    6, 16 -> fragment.env.deMainDir
                    8, 17 -> fragment.env.ptMainDir
                    19 -> fragment.env.jpupupMainDir
                    20 -> fragment.env.krupupMainDir
                    21, 22 -> fragment.env.ruMainDir
                    23, 24 -> fragment.env.itMainDir
                    25, 26 -> fragment.env.arMainDir
                    else -> fragment.env.dataDir
                })
                // Same steps as tv_2, except that part 2 is taken.
                val soundName = array[2]
                val prefix = if (LanguageUtil.getLanguageGroup() == 3) {
                    "jpcnup-zy-"
                } else {
                    "jpcn-zy-"
                }
                audioPlayer!!.play(CommonUtils.appendAllTo(StringBuilder(), prefix, soundName, ".mp3", append))
            }
            else -> {}
        }
    }
}
