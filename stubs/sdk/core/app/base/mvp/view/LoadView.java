package sdk.core.app.base.mvp.view;

import lib.chat.sdk.system.mvp.view.MvpView;

/** Stands in for the KF5 support SDK's loading view contract: an MVP view told of failures. */
public interface LoadView extends MvpView {
    void onError(int code, String error);
}
