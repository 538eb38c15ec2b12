package com.kf5.sdk.system.http;

import java.io.IOException;
import java.util.Map;

import app.prefs.Preferences;
import net.ellazo.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.web.api.HelpCenterUrls;

/**
 * Stands in for the KF5 support SDK's request helper used by its own screens and use cases: GET
 * with query parameters or POST a form to the help desk (host and user token from Preferences),
 * reply body to the callback on OkHttp's thread.
 */
public final class HelpDeskHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HelpDeskHttp() {}

    public static void get(String urlFormat, Map<String, String> params, ResultCallback callback) {
        params.put("userToken", Preferences.getUserToken());
        String url = String.format(urlFormat, Preferences.getHost()) + HelpCenterUrls.buildQuery(params);
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    public static void post(String urlFormat, Map<String, String> form, ResultCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) body.add(e.getKey(), e.getValue());
        }
        body.add("userToken", Preferences.getUserToken());
        enqueue(new Request.Builder().url(String.format(urlFormat, Preferences.getHost())).post(body.build()).build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (callback != null) callback.onSuccess(text);
            }
        });
    }
}
