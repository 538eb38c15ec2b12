/*
 * Tells DiffUtil how two HistoryDay lists differ. Rows are paired by date, and a paired row counts
 * as unchanged only when weekDay, studyTime, finish and isCurDay all match. A null list is
 * reported as size 0.
 */
package app.store.ui

import androidx.recyclerview.widget.DiffUtil
import com.ralnedex.lingoskill.`object`.HistoryDay

class HistoryDiffCallback constructor(
    private val oldList: List<HistoryDay>?,
    private val newList: List<HistoryDay>?
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil only asks about positions below the reported sizes, so a null list, which has
        // size 0, never reaches these !! operators.
        return oldList!![oldItemPosition].date == newList!![newItemPosition].date
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList!![oldItemPosition].weekDay == newList!![newItemPosition].weekDay
                && oldList[oldItemPosition].studyTime == newList[newItemPosition].studyTime
                && oldList[oldItemPosition].finish == newList[newItemPosition].finish
                && oldList[oldItemPosition].isCurDay == newList[newItemPosition].isCurDay
    }

}
