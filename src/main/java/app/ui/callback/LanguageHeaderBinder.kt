/*
 * Keeps a sticky header in step with the language list: on each sticky change it reads the item at
 * that position from the fragment's adapter and, when the item is expanded, fills the header's
 * name, arrow and flag and fades the header container in; when collapsed it stops any fade and
 * hides the container. The last position and the running animator are stored on the fragment, so
 * they persist across calls.
 */
package app.ui.callback

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.LanguageExpandableItem2
import com.ralnedex.lingoskill.ui.base.ExplorerMoreLanguageBottomSheetFragment
import com.ralnedex.lingoskill.unity.stickyitemdecoration.StickyHeadContainer
import app.base.BaseApplication

class LanguageHeaderBinder(private val fragment: ExplorerMoreLanguageBottomSheetFragment, private val tvLanguageName: TextView, private val ivArrow: ImageView, private val ivFlag: ImageView) : StickyHeadContainer.OnStickyChangeListener {

    override fun onStickyChange(pos: Int) {
        // isNewPos must be computed before flags is overwritten, since it compares against the
        // previous sticky position.
        var isNewPos = false
        if (fragment.flags != pos) {
            isNewPos = true
        }
        fragment.flags = pos
        // Nothing happens while the adapter is null; otherwise data[pos] must exist and be a
        // LanguageExpandableItem2 or the call throws.
        fragment.adapter?.run {
            (this.data[pos] as LanguageExpandableItem2).run {
                if (isExpanded) {
                    // The language number picks the drawable suffix, e.g. 2 gives
                    // ic_left_draw_lan_krcn; numbers not listed append nothing.
                    var drawableName = StringBuilder("ic_left_draw_lan_").append(when (language) {
                        1 -> "jpcn"
                        2 -> "krcn"
                        3 -> "encn"
                        4 -> "escn"
                        5 -> "frcn"
                        6 -> "decn"
                        8 -> "ptcn"
                        12 -> "jpcnup"
                        13 -> "krcnup"
                        14 -> "escnup"
                        15 -> "frcnup"
                        16 -> "decnup"
                        17 -> "ptcnup"
                        18 -> "encnup"
                        19 -> "jpcnupup"
                        20 -> "krcnupup"
                        21 -> "rucn"
                        22 -> "rucnup"
                        23 -> "itcn"
                        24 -> "itcnup"
                        25 -> "ara"
                        26 -> "araup"
                        else -> ""
                    }).toString()
                    tvLanguageName.text = this.name
                    ivArrow.setImageResource(if (isExpanded) R.drawable.ic_lan_choose_arrow_bottom else R.drawable.ic_lan_choose_arrow_right)
                    val context = BaseApplication.getContext()
                    // getIdentifier returns 0 when no drawable has that name, which is turned into
                    // an IllegalArgumentException.
                    val flagRes = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
                    if (flagRes == 0)throw IllegalArgumentException()
                    ivFlag.setImageResource(flagRes)
                    ivFlag.visibility = View.VISIBLE
                    // Fading only on a new position or a hidden container keeps repeated calls for
                    // the same expanded item from restarting the fade.
                    if (isNewPos || fragment.requireView().findViewById<StickyHeadContainer>(com.ralnedex.lingoskill.R.id.shc).visibility == View.GONE) {
                        fragment.requireView().findViewById<StickyHeadContainer>(com.ralnedex.lingoskill.R.id.shc).apply {
                            alpha = 0f
                            visibility = View.VISIBLE
                        }
                        // The animator is kept on the fragment so a later collapse can cancel it
                        // mid-fade.
                        fragment.animator = fragment.requireView().findViewById<StickyHeadContainer>(com.ralnedex.lingoskill.R.id.shc).animate().alpha(1f).setDuration(300)
                        fragment.animator?.start()
                    }
                } else {
                    fragment.animator?.cancel()
                    fragment.requireView().findViewById<StickyHeadContainer>(com.ralnedex.lingoskill.R.id.shc).visibility = View.GONE
                }
            }
        }
    }

}
