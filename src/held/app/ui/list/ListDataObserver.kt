/*
 * Forwards every adapter change notification to owner.refresh(), whether it is a full onChanged or
 * a ranged insert, remove, move or change with or without a payload. Positions, counts and
 * payloads are ignored, so every change triggers one refresh.
 */
package app.ui.list

import androidx.recyclerview.widget.RecyclerView

class ListDataObserver(private val owner: ListDataHost): RecyclerView.AdapterDataObserver() {

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            owner.refresh()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            owner.refresh()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            owner.refresh()
        }

        override fun onChanged() {
            owner.refresh()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            owner.refresh()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            owner.refresh()
        }
    }
