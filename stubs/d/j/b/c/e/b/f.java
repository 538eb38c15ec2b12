/*
 * A 2xx reply's body goes to onSuccess; any other reply body, or the IOException message, goes to
 * a(). g() first sets userToken in the caller's map.
 */
package d.j.b.c.e.b;

import java.io.IOException;
import java.util.Map;

import app.prefs.Preferences;
import d.j.b.c.f.c;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for the KF5 support SDK's HTTP manager (minified d.j.b.c.e.b.f): e(url, form, cb)
 * posts a form, g(form, cb) updates the signed-in user. Replies arrive on OkHttp's thread.
 */
public final class f {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void e(String url, Map<String, String> form, final c callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> en : form.entrySet()) {
            if (en.getKey() != null && en.getValue() != null) body.add(en.getKey(), en.getValue());
        }
        CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.a(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (callback == null) return;
                if (response.isSuccessful()) callback.onSuccess(text);
                else callback.a(text);
            }
        });
    }

    public void g(Map<String, String> form, c callback) {
        form.put("userToken", Preferences.getUserToken());
        e(String.format(d.k.b.a.n, Preferences.getHost()), form, callback);
    }
}
