/*
 * Toggles an expandable language group with accordion behaviour: a tap collapses an open group, or
 * expands a closed one, then scrolls its sub-items into view and collapses every other open group.
 * The scroll and the clean-up run in two nested posts to the RecyclerView, so each runs later on
 * the UI thread, after the step before it.
 */
package app.store.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.LanguageExpandableItem2
import com.ralnedex.lingoskill.ui.base.adapter.ChooseLanguageAdapter2

class ExpandClickListener(private val adapter: ChooseLanguageAdapter2,
                          private val holder: BaseViewHolder, private val item: LanguageExpandableItem2): View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val pos = holder.adapterPosition
        // A holder that is no longer bound, or a position past the data, makes the tap do nothing.
        if (pos < 0 || pos > adapter.data.size - 1) {
            return
        }
        // The open-or-closed decision reads the listener's own item, while the expansion below
        // works from the row that is now at pos.
        if (item.isExpanded) {
            adapter.collapse(pos)
        } else {
            if(adapter.data[pos] !is LanguageExpandableItem2)
                return
            val originalItemPosition = adapter.data[pos] as LanguageExpandableItem2

            // The row's index is looked up again in data and shifted by headerLayoutCount, and it
            // is expanded only while that stays within data's size.
            val topIndex = adapter.data.indexOf(originalItemPosition) + adapter.headerLayoutCount
            if(topIndex >=0 && topIndex < adapter.data.size)
                adapter.expand(topIndex)
            adapter.recyclerView.post { kotlin.run {

                val newTopIndex = adapter.data.indexOf(originalItemPosition) + adapter.headerLayoutCount
                val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
                val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Scrolls when the last visible row is at or above the group's last sub-item.
                // Example: group at 3 with 4 sub-items and no headers, last visible 6; 6 is not
                // past 7, so it scrolls to 7.
                if(findLastVisibleItemPosition<= newTopIndex + originalItemPosition.subItems.size)
                    layoutManager.scrollToPosition(newTopIndex + originalItemPosition.subItems.size)

                adapter.recyclerView.post { kotlin.run {
                    // Walks from the end toward the headers so that collapsing a group, which
                    // removes rows after it, leaves the indices still to visit unchanged; each
                    // other open group is collapsed, and every other group is redrawn.
                    for (i in adapter.data.size - 1 downTo adapter.headerLayoutCount) {
                        // collapsing removes items, so the index may be past the end
                        if (i < adapter.data.size) {
                            val cur = adapter.data[i] as MultiItemEntity
                            if (cur is LanguageExpandableItem2) {
                                if (cur.isExpanded && originalItemPosition != cur) {
                                    adapter.collapse(i)
                                }
                                if (originalItemPosition != cur)
                                    adapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
                }
            }
            }
        }

    }
}
