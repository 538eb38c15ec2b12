package mvp.loader;

import android.content.Context;

/**需要传入参数PresenterFactory<T>
 */
public class PresenterLoader<T extends PresenterView> extends androidx.loader.content.Loader<T> {
    public final PresenterFactory<T> factory;
    public T presenter;

    public PresenterLoader(Context context, PresenterFactory<T> factory) {
        super(context);

        this.factory = factory;
    }

    @Override
    public void onForceLoad() {
        // onForceLoad() always asks the factory for a new presenter and delivers it.
        presenter = factory.create();
        deliverResult(presenter);
    }

    @Override
    public void onReset() {
        presenter = null;
    }

    @Override
    public void onStartLoading() {
        // An existing presenter is reused. Only after onReset() clears it does onForceLoad()
        // create another.
        if (presenter != null) return;

        onForceLoad();
    }

}
