package sdk.core.app.helpcenter.http;

import net.ellazo.AbstractApi;

/** The help-center HTTP client: one shared AbstractApi. */
public final class HelpCenterHttp {
    private static AbstractApi api;

    private HelpCenterHttp() {}

    public static synchronized AbstractApi getApi() {
        if (api == null) api = new AbstractApi() {};
        return api;
    }
}
