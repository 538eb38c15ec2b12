/*
 * Click handler for one review group row; the checkbox has already toggled when onClick runs, so
 * isChecked is the new state.
 */
package app.review.cate.checkbox

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.ui.review.adapter.BaseReviewCateAdapter

/**
 * Copies the checkbox state into the group and reports it to the adapter's view.
 */
class CateCheckListener(private val adapter: BaseReviewCateAdapter,
                        private val group: BaseReviewGroup,
                        private val checkBox: CheckBox,
                        private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        group.isChecked = checkBox.isChecked
        // adapterPosition is read at click time and can be NO_POSITION (-1) while adapter updates
        // are pending.
        adapter.reviewView.onGroupChecked(checkBox.isChecked, group, holder.adapterPosition)
    }
}
