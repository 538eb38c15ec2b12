/*
 * Maps adapter positions to span widths in the syllable chart grid.
 */
package app.syllable.intro

import androidx.recyclerview.widget.GridLayoutManager
import com.ralnedex.lingoskill.japanskill.ui.syllable.YinTuSimpleFragment

class YinTuSpanSizeLookup(private val fragment: YinTuSimpleFragment<*>) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Position 0 and yinTus.size + 1 take 16 spans. Other multiples of chartColumns take 1. The
     * rest take 5 when columnType is 2, otherwise 3.
     */
    override fun getSpanSize(position: Int) =
        if (position == 0 || position == fragment.yinTus!!.size + 1) 16 else if (fragment.let {
                position % it.chartColumns } == 0) 1 else { if (fragment.columnType == 2)
            5 else 3
        }
}
