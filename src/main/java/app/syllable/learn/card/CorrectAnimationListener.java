/*
 * Continues the correct-answer feedback once the card has moved to the centre. It hides the tick,
 * then grows the card and the model's title view to 1.4 times over 500 ms. When the title
 * finishes, it reads the clip length that AnswerClickListener stored in model.timestamp. Clips
 * longer than a second schedule DelayedStopConsumer, and that timer is tied to the title view
 * staying attached to the window; shorter or unreadable clips go straight to presenter.showEmpty.
 */
package app.syllable.learn.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel4;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CorrectAnimationListener extends AnimatorListenerAdapter {

    public final JPCharTestModel4 model;
    public final ImageView imageView;
    public final CardView card;

    @Override
    public void onAnimationEnd(Animator animator) {
        // 标题动画结束后按音频时长决定何时继续
        JPCharTestModel4 jPChar20Model = this.model;
        super.onAnimationEnd(animator);
        ImageView imageView = this.imageView;
        imageView.setVisibility(View.GONE);

        ViewPropertyAnimatorCompat cardAnimate = ViewCompat.animate(card);
        cardAnimate.scaleX(1.4f);
        cardAnimate.scaleY(1.4f);
        cardAnimate.setDuration(500L);
        cardAnimate.start();

        ViewPropertyAnimatorCompat titleAnime = ViewCompat.animate(model.mLlTitle);
        titleAnime.scaleX(1.4f);
        titleAnime.scaleY(1.4f);
        titleAnime.setDuration(500L);
        titleAnime.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                long duration = jPChar20Model.timestamp;
                // The wait is the clip length minus one second: a 2500 ms clip waits 1500 ms,
                // while a clip of exactly 1000 ms or a 0 from a failed read calls showEmpty at
                // once.
                if (duration > 1000) {
                    final Disposable timerDisposable = Observable.timer(duration - 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DelayedStopConsumer(CorrectAnimationListener.this), Throwable::printStackTrace);
                    // Disposing on detach keeps the timer from firing once the title view has left
                    // the window; the listener also removes itself so it runs at most once.
                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            v.removeOnAttachStateChangeListener(this);
                            timerDisposable.dispose();
                        }
                    });
                } else {
                    jPChar20Model.presenter.showEmpty();
                }
            }
        });

        titleAnime.start();
    }

    public CorrectAnimationListener(JPCharTestModel4 model, ImageView imageView, CardView card) {
        super();
        this.model = model;
        this.imageView = imageView;
        this.card = card;
    }
}
