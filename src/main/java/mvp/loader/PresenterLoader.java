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
        // e() always asks the factory for a new presenter and hands it to a.
        presenter = factory.create();
        deliverResult(presenter);
    }

    @Override
    public void onReset() {
        presenter = null;
    }

    @Override
    public void onStartLoading() {
        // An existing presenter is reused. Only after f() clears it does e() create another.
        if (presenter != null) return;

        onForceLoad();
    }

}
