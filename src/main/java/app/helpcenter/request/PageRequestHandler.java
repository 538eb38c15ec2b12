/*
 * Sends a single help-center page request: it adds a userToken to the request's params, formats
 * PAGE_URL with the user's host, appends the params as a query and issues a GET. The response goes
 * to a PageCallback that holds this handler, so the result reaches this handler's callback.
 */
package app.helpcenter.request;

import sdk.core.app.base.mvp.request.RequestHandler;
import net.ellazo.AbstractApi;
import sdk.core.app.base.util.UserUtils;
import sdk.core.app.helpcenter.http.HelpCenterHttp;
import app.helpcenter.contract.HelpConfig;
import sdk.web.api.HelpCenterUrls;

import java.util.Map;

public class PageRequestHandler extends RequestHandler {
    public HelpConfig model;

    public PageRequestHandler(HelpConfig model) {
        this.model = model;
    }

    @Override
    public void handle(Request request) {
        PageRequest pageRequest = (PageRequest) request;
        Map<String, String> params = pageRequest.params;
        PageCallback pageCallback = new PageCallback(this);
        AbstractApi api = HelpCenterHttp.getApi();
        // Writes into the caller's map, which must be non-null and mutable.
        params.put("userToken", UserUtils.getUserToken());
        String host = UserUtils.getHost();
        api.getRequest(String.format(HelpCenterUrls.PAGE_URL, host) + HelpCenterUrls.buildQuery(params), pageCallback);
    }

    public static final class PageResult {
        public final String body;

        public PageResult(String body) {
            this.body = body;
        }
    }

    public static class PageRequest implements Request {
        public final Map<String, String> params;

        public PageRequest(Map<String, String> params) {
            this.params = params;
        }
    }
}
