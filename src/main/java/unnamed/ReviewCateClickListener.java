/*
 * Dispatches clicks on review-category list rows according to kind. Kind 0 forwards the click to a
 * CheckBox held in holder, unless the adapter reports isSortRestricted. Kinds 1 and 2 both pass
 * the adapter, the row's itemView and its current adapter position to the adapter's GroupView
 * through onItemClick. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.review.adapter.BaseReviewCateAdapter;

import app.review.cate.contract.GroupView;

public final class ReviewCateClickListener implements View.OnClickListener {

    public final Object adapter;
    /**
     * Holds a CheckBox for kind 0 and a BaseViewHolder for kinds 1 and 2; it is cast on each
     * click.
     */
    public final Object holder;
    public final int kind;

    public ReviewCateClickListener(int kind, Object adapter, Object holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            VdsAgent.onClick(this, view);
            // performClick toggles the CheckBox and fires its own listeners. When sorting is
            // restricted, the click is swallowed.
            if (!((BaseReviewCateAdapter) this.adapter).isSortRestricted()) {
                ((CheckBox) this.holder).performClick();
            }
        } else if (kind == 1) {
            VdsAgent.onClick(this, view);
            BaseReviewCateAdapter baseReviewCateAdapter = (BaseReviewCateAdapter) this.adapter;
            GroupView groupView = baseReviewCateAdapter.getReviewView();
            View itemView = ((BaseViewHolder) this.holder).itemView;
            // The position is read at click time, so it reflects moves since binding. It can be
            // RecyclerView.NO_POSITION (-1) if the item was removed before layout.
            groupView.onItemClick(baseReviewCateAdapter, itemView, ((BaseViewHolder) this.holder).getAdapterPosition());
        } else if (kind == 2) {
            // Same path as kind 1.
            VdsAgent.onClick(this, view);
            BaseReviewCateAdapter baseReviewCateAdapter2 = (BaseReviewCateAdapter) this.adapter;
            GroupView groupView2 = baseReviewCateAdapter2.getReviewView();
            View itemView2 = ((BaseViewHolder) this.holder).itemView;
            groupView2.onItemClick(baseReviewCateAdapter2, itemView2, ((BaseViewHolder) this.holder).getAdapterPosition());
        } else {
            throw null;
        }
    }
}
