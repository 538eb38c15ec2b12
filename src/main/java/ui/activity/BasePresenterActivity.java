/*
 * Adds a loader-delivered presenter to BaseActivity. onCreate starts loader 100 with this activity
 * as callbacks. onLoadFinished stores the presenter and attaches this activity as its view, and
 * onLoaderReset clears the reference. onDestroy detaches a presenter if one is held. Loading
 * dialogs post message 1 on show and 2 on hide to a single LoadingHandler.
 */
package ui.activity;

import android.os.Bundle;

import mvp.loader.PresenterView;
import lib.chat.sdk.system.mvp.view.MvpView;
import lib.chat.sdk.system.utils.LoadingHandler;

/**
 * presenter stays null until onLoadFinished delivers it, so callers reading it must allow null.
 */
public abstract class BasePresenterActivity<P extends PresenterView<V>, V extends MvpView> extends BaseActivity implements androidx.loader.app.LoaderManager.LoaderCallbacks<P>, MvpView {
	public P presenter;

	@Override
	public void showToast(int what, String msg) {
		runOnUiThread(new ToastRunnable(this, msg));
	}
	@Override
	public androidx.loader.content.Loader<P> onCreateLoader(int id, Bundle args) {
		// Returning null supplies no loader, so a subclass must override this for a presenter to
		// be delivered.
		return null;
	}

	@Override
    public void onLoaderReset(androidx.loader.content.Loader<P> loader) {
		this.presenter = null;
	}

	@Override
	public void showLoadingDialog(String msg) {
		boolean enabled = this.loadingEnabled;
		if (loadingHandler == null) {
			// The handler is built once, with loadingEnabled as it is at that moment; later
			// changes apply only after hideLoadingDialog drops it.
			loadingHandler = new LoadingHandler(activity, null, null, enabled);
		}
		loadingHandler.obtainMessage(1).sendToTarget();
	}

	@Override
	public void hideLoadingDialog() {
		if (loadingHandler != null) {
			loadingHandler.obtainMessage(2).sendToTarget();
			// Dropping the handler makes the next showLoadingDialog build a new one.
			loadingHandler = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportLoaderManager().initLoader(100, null, this);
	}

	@Override
    public void onLoadFinished(androidx.loader.content.Loader<P> loader, P data) {
		this.presenter = data;
		// The cast to V is unchecked, so the subclass has to implement the presenter's view type.
		data.attachView((V) this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.detachView();
		}
	}
}
