package sdk.core.app.base.mvp.request;

import android.os.Handler;
import android.os.Looper;

import app.vendor.service.common.usecase.base.UseCase;

/**
 * Stands in for the KF5 support SDK's request use case: set request and listener, then execute();
 * handle() sends it and reports to callback. As with the SDK's use-case handler, the listener is
 * called on the main thread.
 */
public abstract class RequestHandler {

    public interface Request {}

    public Request request;
    @SuppressWarnings("rawtypes")
    public UseCase.HelpConfigListener callback;
    private UseCase.HelpConfigListener<?> listener;

    public abstract void handle(Request request);

    public UseCase.HelpConfigListener<?> getListener() { return listener; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setListener(UseCase.HelpConfigListener<?> listener) {
        this.listener = listener;
        final UseCase.HelpConfigListener target = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        callback = target == null ? null : new UseCase.HelpConfigListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                main.post(() -> target.onSuccess(response));
            }

            @Override
            public void onError(String msg) {
                main.post(() -> target.onError(msg));
            }
        };
    }

    public void execute() { handle(request); }
}
