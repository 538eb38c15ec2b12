/*
 * Chains the second stage of a card animation. Once the watched animator ends, it hides the image
 * and scales both the card and the model's title row to 1.4 over 500 ms. When the title's scale
 * finishes, it asks the presenter to show its empty state.
 */
package app.syllable.learn.card2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel4;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.core.view.ViewCompat;

public class TitleScaleAnimListener extends AnimatorListenerAdapter {
    public final AbsCharTestModel4 model;
    public final ImageView imageView;
    public final CardView cardView;

    public TitleScaleAnimListener(AbsCharTestModel4 model, ImageView imageView, CardView cardView) {
        this.model = model;
        this.imageView = imageView;
        this.cardView = cardView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the image no longer takes up layout space while the card
        // grows.
        imageView.setVisibility(View.GONE);
        ViewPropertyAnimatorCompat textAnim = ViewCompat.animate(cardView);
        // scaleX and scaleY set absolute targets, so running this again leaves the card at 1.4
        // instead of compounding the scale.
        textAnim.scaleX(1.4f);
        textAnim.scaleY(1.4f);
        textAnim.setDuration(500);
        textAnim.start();

        // Both animators start together with the same duration, but only the title's carries the
        // end listener, so showEmpty follows that animation.
        ViewPropertyAnimatorCompat textTitleAnim = ViewCompat.animate(model.mLlTitle);
        textTitleAnim.scaleX(1.4f);
        textTitleAnim.scaleY(1.4f);
        textTitleAnim.setDuration(500);
        Listener listener = new Listener();
        // The listener is only attached while the animated view is still alive.
        textTitleAnim.setListener(listener);
        textTitleAnim.start();
    }

    private class Listener extends ViewPropertyAnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(View view) {
            model.presenter.showEmpty();
        }
    }
}
