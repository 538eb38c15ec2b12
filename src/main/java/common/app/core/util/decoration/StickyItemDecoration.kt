package common.app.core.util.decoration

import android.graphics.Canvas
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnedex.lingoskill.unity.stickyitemdecoration.StickyHeadContainer

/**
 * Keeps container showing the header of the group the list is scrolled into: the nearest item at
 * or above the first visible one whose view type is headerViewType. The container's listener is
 * told each time that header position changes.
 */
class StickyItemDecoration(private val container: StickyHeadContainer, private val headerViewType: Int) :
    RecyclerView.ItemDecoration() {

    private var stickyPosition = RecyclerView.NO_POSITION

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val adapter = parent.adapter ?: return
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        var pos = layoutManager.findFirstVisibleItemPosition()
        while (pos >= 0 && adapter.getItemViewType(pos) != headerViewType) {
            pos--
        }
        if (pos < 0) return
        if (pos != stickyPosition) {
            stickyPosition = pos
            container.onDataChange(pos)
        }
    }
}
