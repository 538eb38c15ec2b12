/*
 * Base class for exam list items. It captures host, context and Env when built. attachTo clears
 * the container, and inflateLayout then inflates layoutRes, binds ButterKnife fields, runs the
 * subclass's setupViews and scales the text. When the container had children and a layout
 * transition, inflation waits for the disappearing animation's duration. A lifecycle-bound Rx
 * timer handles the wait and then passes control to ClearViewConsumer. rootView stays null until
 * inflateLayout has run.
 */
package app.learn.exam.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.activity.BaseActivity;
import app.learn.presenter.exam.StudyView;
import app.ui.ListItem;
import app.util.TextSizeScaler;

import butterknife.ButterKnife;

import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.unity.env.Env;

import java.util.concurrent.TimeUnit;

public abstract class ExamItemView implements ListItem {
    public StudyView host;
    public Context context;
    public long itemId;
    public Env env;
    public View rootView;
    public int layoutRes;
    public String label;

    /**
     * The host must already have a context and an Env, because both are read here.
     */
    public ExamItemView(final StudyView host, final long itemId, final int layoutRes) {
        this.host = host;
        this.context = host.getContext();
        this.itemId = itemId;
        this.env = host.requireEnv();
        this.layoutRes = layoutRes;
    }

    /**
     * Reports itemId as the length.
     */
    @Override
    public long getLength() {
        return itemId;
    }

    @Override
    public void attachTo(final ViewGroup container) {
        if (container.getChildCount() > 0) {
            // Removing from the last index down keeps each remaining index valid while children
            // are taken out.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                container.removeViewAt(i);
            }
            if (container.getLayoutTransition() != null) {
                // Wait as long as the removal transition lasts
                io.reactivex.Observable<Long> timer = io.reactivex.Observable.timer(container.getLayoutTransition().getDuration(LayoutTransition.DISAPPEARING), TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                // Binding to the host's lifecycle ends the wait along with the host. A host that
                // is neither a BaseActivity nor a BaseFragment throws IllegalArgumentException,
                // but only on this transition path.
                com.trello.rxlifecycle3.LifecycleTransformer<Long> transformer;
                if (host instanceof BaseActivity) {
                    transformer = ((BaseActivity) host).bindToLifecycle();
                } else {
                    if (!(host instanceof BaseFragment)) {
                        throw new IllegalArgumentException("view isn't activity or fragment");
                    }
                    transformer = ((BaseFragment) host).bindToLifecycle();
                }
                timer.compose(transformer)
                        .subscribe(
                                new ClearViewConsumer(this, container),
                                Throwable::printStackTrace
                        );
            } else {
                // With no transition the children are already gone, so inflation happens at once.
                inflateLayout(container);
            }
        } else {
            inflateLayout(container);
        }
    }

    /**
     * Re-applies text scaling to the current rootView. It frees nothing.
     */
    @Override
    public void release() {
        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void inflateLayout(final ViewGroup container) {
        // Clearing again makes inflateLayout correct even if the container is not empty when it is
        // called.
        container.removeAllViews();
        rootView = LayoutInflater.from(context).inflate(layoutRes, container, false);
        container.addView(rootView);
        // Binding has to come after inflation and before setupViews, so that subclass fields exist
        // when setupViews uses them.
        ButterKnife.bind(this, rootView);
        setupViews();
        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }

    public abstract void setupViews();
}
