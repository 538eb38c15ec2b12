/*
 * Click handler for a language header in the explore-more-languages bottom sheet. It acts only
 * when the item at the fragment's flags position is expanded. In that case it collapses the item,
 * resets the header's name, arrow and language icon, and shows the sticky header container. A
 * click on a collapsed item does nothing.
 */
package app.ui.callback

import android.widget.ImageView
import android.widget.TextView
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.LanguageExpandableItem2
import com.ralnedex.lingoskill.ui.base.ExplorerMoreLanguageBottomSheetFragment
import com.ralnedex.lingoskill.unity.stickyitemdecoration.StickyHeadContainer
import app.util2.CommonUtils
import app.base.BaseApplication
import android.view.View

class LanguageExpandClickListener(
    private val fragment: ExplorerMoreLanguageBottomSheetFragment,
    private val nameView: TextView, private val arrowView: ImageView,
    private val iconView: ImageView
) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // If the fragment has no adapter yet, the click is ignored.
        val favoriteBasicPlusListAdapter = fragment.adapter ?: return
        val item =
            favoriteBasicPlusListAdapter.data!![fragment.flags] as LanguageExpandableItem2
        if (item.isExpanded) {
            favoriteBasicPlusListAdapter.collapse(fragment.flags)
            var iconName = "ic_left_draw_lan_"
            val languageId = item.language

            // Builds the drawable name from the language id. For example, id 3 gives
            // "ic_left_draw_lan_encn" and id 19 gives "ic_left_draw_lan_jpcnupup". An unlisted id
            // appends nothing.
            iconName += when (languageId) {
                1 -> "jpcn"
                2 -> "krcn"
                3 -> "encn"
                4 -> "escn"
                5 -> "frcn"
                21 -> "rucn"
                6 -> "decn"
                8 -> "ptcn"
                23 -> "itcn"
                18 -> "encnup"
                12 -> "jpcnup"
                13 -> "krcnup"
                14 -> "escnup"
                15 -> "frcnup"
                22 -> "rucnup"
                16 -> "decnup"
                17 -> "ptcnup"
                24 -> "itcnup"
                25 -> "ara"
                26 -> "araup"
                19 -> "jpcnupup"
                20 -> "krcnupup"
                else -> ""
            }
            nameView.text = item.name
            // isExpanded is read after the collapse call, so the arrow shows the item's state
            // after collapsing.
            arrowView.setImageResource(if (item.isExpanded) R.drawable.ic_lan_choose_arrow_bottom
            else R.drawable.ic_lan_choose_arrow_right
            )
            // Look up the language icon by its drawable name
            val resources = BaseApplication.getContext().resources
            val resourceId = CommonUtils.getResourceId(
                BaseApplication.getContext(),
                "BaseApplication.getContext()",
                resources,
                iconName,
                "drawable"
            )
            // A result of 0 throws IllegalArgumentException. A name with no matching drawable,
            // such as the one an unlisted id produces, therefore ends the click here, and the icon
            // and sticky header are not changed.
            if (resourceId == 0) {
                throw IllegalArgumentException()
            }
            iconView.setImageResource(resourceId)
            val stickyHeadContainer =
                fragment.requireView().findViewById<StickyHeadContainer>(com.ralnedex.lingoskill.R.id.shc)
            stickyHeadContainer.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(stickyHeadContainer, View.VISIBLE)
        }
    }
}
