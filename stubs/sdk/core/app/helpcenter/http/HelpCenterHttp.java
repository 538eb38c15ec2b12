package sdk.core.app.helpcenter.http;

import net.ellazo.AbstractApi;

/** Stands in for the KF5 support SDK's help-center HTTP holder: one shared client. */
public final class HelpCenterHttp {
    private static AbstractApi api;

    private HelpCenterHttp() {}

    public static synchronized AbstractApi getApi() {
        if (api == null) api = new AbstractApi() {};
        return api;
    }
}
