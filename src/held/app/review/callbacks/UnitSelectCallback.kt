package app.review.callbacks

import d.b.a.g

class UnitSelectCallback(val holder: DetachableHost) : g.c {
    /**
     * Updates the neutral button colour and accepts the change only while at least one unit stays
     * selected.
     */
    override fun a(dialog: g, index: Array<Int>, maxItem: Array<CharSequence>): Boolean {
        holder.fragment.updateNeutralColor(dialog)
        return index.isNotEmpty()
    }
}
