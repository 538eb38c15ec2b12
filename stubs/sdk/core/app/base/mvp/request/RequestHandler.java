package sdk.core.app.base.mvp.request;

import app.vendor.service.common.usecase.base.UseCase;

/**
 * Stands in for the KF5 support SDK's request use case: set request and listener, then execute();
 * handle() sends it and reports to callback.
 */
public abstract class RequestHandler {

    public interface Request {}

    public Request request;
    @SuppressWarnings("rawtypes")
    public UseCase.HelpConfigListener callback;

    public abstract void handle(Request request);

    public UseCase.HelpConfigListener<?> getListener() { return callback; }

    public void setListener(UseCase.HelpConfigListener<?> listener) { callback = listener; }

    public void execute() { handle(request); }
}
