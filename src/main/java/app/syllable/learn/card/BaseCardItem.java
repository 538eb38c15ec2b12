/*
 * Base for the syllable lesson cards: it holds the character id, environment and presenter,
 * inflates a layout resource into a container, and leaves subclasses to fill the views in
 * bindViews. replaceIn swaps the card into a container that may still show an old card, waiting
 * for the container's disappearing transition before ViewDetachConsumer runs. inflateInto does the
 * swap at once. itemView is set on inflation and cleared by release.
 */
package app.syllable.learn.card;

import android.animation.LayoutTransition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralnedex.lingoskill.unity.env.Env;

import app.lessonindex.contract.SyllableIndexPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 基本的卡片封装类
 */

public abstract class BaseCardItem implements CardItem {

    public long charId;
    public Env env;
    public SyllableIndexPresenter presenter;
    /**
     * Layout resource inflated by inflateInto.
     */
    public int layoutRes;

    public View itemView;

    public BaseCardItem(SyllableIndexPresenter presenter, Env env, int charId, int layoutRes) {
        this.charId = charId;
        this.env = env;
        this.presenter = presenter;
        this.layoutRes = layoutRes;
    }

    @Override
    public void release() {
        itemView = null;
    }

    @Override
    public long getCharId() {
        return charId;
    }

    /**
     * 往容器中放入一个新创建的卡片
     */
    public void inflateInto(ViewGroup container) {
        container.removeAllViews();
        // Inflated without attaching so the container's layout params apply, then added
        // explicitly. ButterKnife binding must follow this and precede bindViews so that subclass
        // view fields are set.
        itemView = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        container.addView(itemView);
        ButterKnife.bind(this, itemView);
        bindViews();
    }

    /**
     * 给当前容器刷新数据，替换为新的卡片
     */
    public void replaceIn(ViewGroup container) {
        if (null == container) {
            return;
        }
        // Children are removed back to front so the removal indices stay valid. The container must
        // have a LayoutTransition here, since its DISAPPEARING duration sets the delay before
        // ViewDetachConsumer runs.
        if (container.getChildCount() > 0) {
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                container.removeViewAt(i);
            }
            // 先删除所有子视图，等移除动画时长过后再处理
            Observable.timer(container.getLayoutTransition().getDuration(LayoutTransition.DISAPPEARING), TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ViewDetachConsumer(this, container), Throwable::printStackTrace);
        } else {
            inflateInto(container);
        }
    }

    public abstract void bindViews();
}
