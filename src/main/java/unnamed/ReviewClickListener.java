/*
 * Handles clicks in review category lists by kind. Kind 0 expands or collapses a group row. Kinds
 * 1 and 2 copy a review item's checked flag from its checkbox and tell the adapter's review view.
 * The item and view fields change meaning with kind. For 0 they are the row's BaseViewHolder and
 * its BaseReviewGroup. For 1 and 2 they are the ReviewSp and its CheckBox.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.object.BaseReviewGroup;
import com.ralnedex.lingoskill.object.ReviewSp;
import com.ralnedex.lingoskill.ui.review.adapter.BaseReviewCateAdapter;

import app.review.cate.contract.GroupView;

public final class ReviewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object item;
    public final Object view;


    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VdsAgent.onClick(this, view);
                // The adapter position is the index passed to both expand and collapse.
                int adapterPosition = ((BaseViewHolder) this.item).getAdapterPosition();
                // A negative position, such as -1 when the holder is no longer bound to a row,
                // makes the click do nothing.
                if (adapterPosition < 0) {
                    return;
                }
                // An expanded group collapses and any other group expands. Both calls pass false
                // as the second argument.
                if (((BaseReviewGroup) this.view).isExpanded()) {
                    ((BaseReviewCateAdapter) this.adapter).collapse(adapterPosition, false);
                    return;
                } else {
                    ((BaseReviewCateAdapter) this.adapter).expand(adapterPosition, false);
                    return;
                }
            case 1:
                VdsAgent.onClick(this, view);
                ReviewSp reviewSp = (ReviewSp) this.item;
                CheckBox checkBox = (CheckBox) this.view;
                // The checkbox has already changed when onClick runs, so isChecked gives the new
                // value stored on the item.
                reviewSp.setCheked(checkBox.isChecked());
                GroupView reviewView = ((BaseReviewCateAdapter) this.adapter).getReviewView();
                // The review view receives the same checked value and item after the item itself
                // has been updated.
                reviewView.updateReviewItem(checkBox.isChecked(), (ReviewSp) this.item);
                return;
            // Runs the same steps as kind 1.
            case 2:
                VdsAgent.onClick(this, view);
                ReviewSp reviewSp2 = (ReviewSp) this.item;
                CheckBox checkBox3 = (CheckBox) this.view;
                reviewSp2.setCheked(checkBox3.isChecked());
                GroupView reviewView2 = ((BaseReviewCateAdapter) this.adapter).getReviewView();
                reviewView2.updateReviewItem(checkBox3.isChecked(), (ReviewSp) this.item);
                return;
            default:
                // throw null raises a NullPointerException for any kind outside 0 to 2.
                throw null;
        }
    }

    public ReviewClickListener(int kind,Object adapter,Object item,Object view) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }
}
