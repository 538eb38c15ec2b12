/*
 * Rx consumer that ignores the emitted value and calls inflateLayout on the stored ExamItemView
 * with the stored container.
 */
package app.learn.exam.view;

import android.view.ViewGroup;

import io.reactivex.functions.Consumer;

public final class ClearViewConsumer implements Consumer {
    public final ExamItemView examView;
    public final ViewGroup container;

    @Override
    public final void accept(Object obj) {
        this.examView.inflateLayout(this.container);
    }

    public ClearViewConsumer(ExamItemView examItemView, ViewGroup viewGroup) {
        this.examView = examItemView;
        this.container = viewGroup;
    }
}
