package sdk.core.app.base.mvp.view;

/** Stands in for the KF5 support SDK's loading view contract. */
public interface LoadView {
    void showLoading(String title);

    void hideLoading();

    void showError(int resultCode, String resultMessage);
}
