package mvp.loader;

import lib.chat.sdk.system.mvp.view.MvpView;

/**
 * Simple view interface used by Presenter base classes for attaching/detaching a view.
 */
public interface PresenterView<V extends MvpView> {

    /**
     * 将页面和Presenter绑定
     *
     * @param view
     */
    void attachView(V view);

    /**
     * 将页面和Presenter解绑
     *
     */
    void detachView();
}
