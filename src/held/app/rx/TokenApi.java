/*
 * Sends form POSTs through one lazily created shared instance, to a URL built from the stored app
 * key; the user token and signed headers are added by the inherited postForm path.
 */
package app.rx;

import app.prefs.Preferences;

import sdk.web.api.HelpCenterUrls;

import net.ellazo.AbstractApi;
import net.ellazo.ResultCallback;

import java.util.Map;

public final class TokenApi extends AbstractApi {

    public static TokenApi instance;

    public static TokenApi getInstance() {

        if (instance == null) {
            synchronized (TokenApi.class) {
                if (instance == null) {
                    instance = new TokenApi();
                }
            }
        }
        return instance;
    }

    public void postWithToken(Map<String, String> paramsMap, ResultCallback callback) {
        String appKey = Preferences.getAppKey();
        // The app key fills the format's placeholder, so each call targets whatever key is stored
        // at that moment.
        String url = String.format(HelpCenterUrls.POST_TOKEN_URL_FORMAT, appKey);

        postForm(url, paramsMap, callback);

    }

}
