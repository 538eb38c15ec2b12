/*
 * Turns a help-center list request into one HTTP GET and hands the raw response back through the
 * handler's inherited callback. handle picks a URL template from the request type and fills in the
 * user's host. It then appends the request's params, plus a userToken entry, as a query and sends
 * the GET with a ResponseCallback. That callback wraps a successful body in a ListResult or passes
 * the error text straight on, so parsing is left to whoever receives the result.
 */
package app.helpcenter.request;

import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;

import sdk.core.app.base.mvp.request.RequestHandler;
import net.ellazo.AbstractApi;
import net.ellazo.ResultCallback;
import sdk.core.app.base.util.UserUtils;
import sdk.core.app.helpcenter.http.HelpCenterHttp;
import app.helpcenter.contract.listener.HelpConfigListener;
import sdk.web.api.HelpCenterUrls;

import java.util.Map;

/**
 * 网络请求处理器
 */
public class ListRequestHandler extends RequestHandler {
    public HelpConfigListener model;

    public ListRequestHandler(HelpConfigListener model) {
        this.model = model;
    }

    @Override
    public void handle(Request request) {
        // The cast throws ClassCastException for any Request that is not a ListRequest.
        ListRequest listRequest = (ListRequest) request;
        // 按请求类型拼接地址，并附带用户令牌
        switch (listRequest.type) {
            // Only the four listed types send a request; any other type makes handle return
            // without a call, so the callback never fires.
            case CATEGORY: {
                Map<String, String> params = listRequest.params;
                ResponseCallback responseCallback = new ResponseCallback();
                AbstractApi api = HelpCenterHttp.getApi();
                // This writes into the caller's params map, so the map must be non-null and
                // mutable, and it still holds the token after the call.
                params.put("userToken", UserUtils.getUserToken());
                String host = UserUtils.getHost();
                // String.format puts the host into the CATEGORY template; the other cases differ
                // only in which template they use.
                api.getRequest(String.format(HelpCenterUrls.CATEGORY_URL, host) + HelpCenterUrls.buildQuery(params), responseCallback);
                break;
            }
            case FORUM: {
                Map<String, String> params = listRequest.params;
                ResponseCallback responseCallback = new ResponseCallback();
                AbstractApi api = HelpCenterHttp.getApi();
                params.put("userToken", UserUtils.getUserToken());
                String host = UserUtils.getHost();
                api.getRequest(String.format(HelpCenterUrls.FORUM_URL, host) + HelpCenterUrls.buildQuery(params), responseCallback);
                break;
            }
            case POST: {
                Map<String, String> params = listRequest.params;
                ResponseCallback responseCallback = new ResponseCallback();
                AbstractApi api = HelpCenterHttp.getApi();
                params.put("userToken", UserUtils.getUserToken());
                String host = UserUtils.getHost();
                api.getRequest(String.format(HelpCenterUrls.POST_URL, host) + HelpCenterUrls.buildQuery(params), responseCallback);
                break;
            }
            case SEARCH: {
                Map<String, String> params = listRequest.params;
                ResponseCallback responseCallback = new ResponseCallback();
                AbstractApi api = HelpCenterHttp.getApi();
                params.put("userToken", UserUtils.getUserToken());
                String host = UserUtils.getHost();
                api.getRequest(String.format(HelpCenterUrls.SEARCH_URL, host) + HelpCenterUrls.buildQuery(params), responseCallback);
                break;
            }
        }
    }

    /**
     * Carries the response text exactly as received, unparsed.
     */
    public static final class ListResult {
        public final String body;

        public ListResult(String body) {
            this.body = body;
        }
    }

    public static class ListRequest implements Request {
        public final HelpCenterRequestType type;
        public final Map<String, String> params;

        public ListRequest(HelpCenterRequestType type, Map<String, String> params) {
            this.type = type;
            this.params = params;
        }
    }

    /**
     * An inner, not static, class, so when the response arrives it reaches the enclosing handler's
     * callback.
     */
    public class ResponseCallback implements ResultCallback {
        @Override
        public void onFailure(String error) {
            callback.onError(error);
        }

        @Override
        public void onSuccess(String json) {
            callback.onSuccess(new ListResult(json));
        }
    }
}
