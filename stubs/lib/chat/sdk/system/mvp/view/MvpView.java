package lib.chat.sdk.system.mvp.view;

/** Stands in for the KF5 support SDK's MVP view contract (toasts and a loading dialog). */
public interface MvpView {
    void showToast(int what, String msg);

    void showLoadingDialog(String msg);

    void hideLoadingDialog();
}
