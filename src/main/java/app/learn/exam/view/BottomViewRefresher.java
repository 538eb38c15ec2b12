/*
 * Re-applies setupCardView to every card in the bottom flex row, using the Word stored as each
 * card's plain tag. It then asks each card and the row to lay out again so that changed sizes take
 * effect.
 */
package app.learn.exam.view;

import android.view.View;

import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

public final class BottomViewRefresher implements Runnable {
    public final AbsWordExamModel02 examModel;

    @Override
    public final void run() {
        AbsWordExamModel02 absWordExamModel02 = this.examModel;
        for (int i = 0; i < absWordExamModel02.mFlexBottom.getChildCount(); i++) {
            View itemView = absWordExamModel02.mFlexBottom.getChildAt(i);
            // The Word sits in the plain tag, not in the R.id.tag_word tag, and a child without a
            // tag passes null.
            absWordExamModel02.setupCardView(itemView, (Word) absWordExamModel02.mFlexBottom.getChildAt(i).getTag());
            itemView.requestLayout();
        }
        absWordExamModel02.mFlexBottom.requestLayout();
    }

    public BottomViewRefresher(AbsWordExamModel02 absWordExamModel02) {
        this.examModel = absWordExamModel02;
    }
}
