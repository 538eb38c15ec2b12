/*
 * Forwards a page request's response to the owning PageRequestHandler's callback, wrapping a
 * successful body in a PageResult and passing error text on as is.
 */
package app.helpcenter.request;

import net.ellazo.ResultCallback;

public class PageCallback implements ResultCallback {
    public final PageRequestHandler request;

    public PageCallback(PageRequestHandler request) {
        this.request = request;
    }

    @Override
    public void onFailure(String error) {
        request.callback.onError(error);
    }

    @Override
    public void onSuccess(String json) {
        request.callback.onSuccess(new PageRequestHandler.PageResult(json));
    }
}
