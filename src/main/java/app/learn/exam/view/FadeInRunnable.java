/*
 * Posted after a card is added, it animates the card from its preset scale and alpha to full size
 * and full opacity over 300 ms.
 */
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
        ViewCompat.animate(layout).scaleX(1).scaleY(1).alpha(1).setDuration(300);
    }
}
