package supportsdk.request;

import net.ellazo.AbstractApi;
import net.ellazo.ResultCallback;

/** Stands in for the KF5 support SDK's shared requester: get(url, cb) sends a signed GET. */
public final class RequestManager extends AbstractApi {
    private static RequestManager requester;

    private RequestManager() {}

    public static synchronized RequestManager getRequester() {
        if (requester == null) requester = new RequestManager();
        return requester;
    }

    public void get(String url, ResultCallback callback) {
        getRequest(url, callback);
    }
}
