/*
 * Handles taps on syllable chart cells, and the tapped item's id picks the branch. A positive id
 * toggles the header views, highlights the cell and shows the fragment's SyllablePopup for it. An
 * id of -1 marks a control cell whose background color holds its state. With colorPrimary, the tap
 * scrolls through the preceding row's tagged cells. With any other color, it restores the tinted
 * play icon and the colorPrimary background. Other ids are ignored.
 */
package app.syllable.intro

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.lesson.popup.SyllablePopup
import app.util2.CommonUtils
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.japanskill.ui.syllable.YinTuSimpleFragment
import com.ralnedex.lingoskill.japanskill.ui.syllable.adapter.YinTuAdapter
import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel

class YinTuItemClickListener2(
    private val fragment: YinTuSimpleFragment<*>,
    private val pinyinHead: View,
    private val melletiaHead: View,
    private val adapter: YinTuAdapter<*>
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>?,
        view: View?,
        pos: Int
    ) {
        YinTuSimpleFragment.prepareForItemClick(fragment)
        // Adapter items must be BaseYintuIntel. pos does not count header views, so
        // headerLayoutCount is added before selecting.
        val item = baseQuickAdapter!!.getItem(pos) as BaseYintuIntel
        if (item.id > 0L) {
            val rv =
                fragment.requireView(com.ralnedex.lingoskill.R.id.recycler_syllable) as RecyclerView
            fragment.toggleViews(pinyinHead, melletiaHead, rv)
            // For example, with one header and pos 7, adapter position 8 is selected.
            adapter.selectTopItem(adapter.headerLayoutCount + pos,
                fragment.requireView(com.ralnedex.lingoskill.R.id.recycler_syllable) as RecyclerView)
            // Built on the first positive-id tap and reused on every later one.
            if (fragment.popup == null)
                fragment.popup = SyllablePopup(fragment.requireContext(),
                    fragment.env(), fragment.playlist,
                    fragment.recordController,
                    fragment.downloader
                )
            // The popup gets the tapped item and the chart list filtered to positive ids, which
            // leaves out the -1 control entries.
            fragment.popup?.showIntel(item,
                fragment.yinTus!!.map { it as BaseYintuIntel }.filter { it.id > 0L })
            fragment.popup?.let { it.dialog!!.show() }
        } else if (item.id.toInt() == -1) {
            // The tapped view's background must be a ColorDrawable. Its color is read before
            // toggleViewsFor runs.
            val colorPrimary = (view!!.background as ColorDrawable).color
            toggleViewsFor()
            if (colorPrimary == fragment.requireContext()
                    .resources.getColor(R.color.colorPrimary)) {
                val rv =
                    fragment.requireView(
                        com.ralnedex.lingoskill.R.id.recycler_syllable) as RecyclerView
                val ppos = adapter.headerLayoutCount + pos
                val scrollView =
                    fragment.requireView(com.ralnedex.lingoskill.R.id.scroll_view) as NestedScrollView?
                val posList = mutableListOf<Int>()
                // Row width is 5 cells when columnType is below 2, otherwise 3.
                val colNum = if (fragment.columnType < 2) 5 else 3
                ppos.toString()
                // Scans the colNum positions just before the control cell. For example, ppos 12
                // with colNum 5 checks 7 through 11. Each of those view holders must be laid out,
                // and only views with a non-null tag are kept.
                for (p in ppos - colNum until ppos) {
                    p.toString()
                    val itemView = rv.findViewHolderForAdapterPosition(p)!!.itemView
                    if (itemView.tag as String? != null) {
                        posList.add(p)
                    }
                }
                // The loading flag and count are reset before scrollToRecords receives the
                // collected positions.
                fragment.loading.set(false)
                fragment.count = 0
                fragment.scrollToRecords(rv, posList, scrollView)
                adapter.updateCtrIcon(adapter.headerLayoutCount + pos,
                    fragment.requireView(com.ralnedex.lingoskill.R.id.recycler_syllable) as RecyclerView)
            } else view.findViewById<ImageView>(R.id.iv_ctr).apply {
                val colors = ColorStateList.valueOf(fragment.requireContext()
                    .resources.getColor(R.color.colorAccent))
                var drawable = CommonUtils.getDrawableRes(LingoSkillApplication.app,
                    LingoSkillApplication.app, R.drawable.ic_ctr_play)
                // When the drawable exposes a constant state, a new instance built from it is
                // tinted instead of the returned one.
                drawable.constantState?.let { drawable = it.newDrawable() }
                CommonUtils.tintDrawable(drawable, colors, this)
                view.setBackgroundColor(fragment.requireContext()
                    .resources.getColor(R.color.colorPrimary))
            }
        }
    }

    /**
     * Performs the same header toggle as the positive-id branch and is used by the -1 branch.
     */
    private fun toggleViewsFor() {
        val rv = fragment.requireView(com.ralnedex.lingoskill.R.id.recycler_syllable) as RecyclerView
        fragment.toggleViews(pinyinHead, melletiaHead, rv)
    }
}
