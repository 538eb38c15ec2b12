package app.learn.exam.view;

import android.view.View;
import android.widget.TextView;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer that ignores the emitted value; 0.5 scale and 0 alpha are the start point
 * WordRevealRunnable works from.
 */
public final class ScaleInConsumer implements Consumer {
    public final AbsWordExamModel02 examModel;
    public final View view;
    public final int index;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tv3;

    @Override
    public final void accept(Object obj) {
        // Start shrunk and transparent, then animate in after layout
        this.view.setScaleX(0.5f);
        this.view.setScaleY(0.5f);
        this.view.setAlpha(0.0f);
        // The starting values are set before posting; the runnable gets the index and the three
        // text views.
        this.view.post(new WordRevealRunnable(this.examModel, this.index, this.tv1, this.tv2, this.tv3, this.view));
    }

    public ScaleInConsumer(AbsWordExamModel02 absWordExamModel02, View view, int i, TextView textView, TextView textView2, TextView textView3) {
        this.examModel = absWordExamModel02;
        this.view = view;
        this.index = i;
        this.tv1 = textView;
        this.tv2 = textView2;
        this.tv3 = textView3;
    }
}
