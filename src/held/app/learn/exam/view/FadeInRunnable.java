package app.learn.exam.view;

import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public final class FadeInRunnable implements Runnable {

    public final FrameLayout layout;

    public FadeInRunnable(final FrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        ViewCompat.animate(layout).c(1).d(1).a(1).e(300);
    }
}
