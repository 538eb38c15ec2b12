/*
 * Both kinds add userToken and build their URL from the stored host; c() reads a_4 and b once, so
 * changing them later leaves a sent request alone.
 */
package d.j.b.d.f.c;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.prefs.Preferences;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sdk.web.api.HelpCenterUrls;

/**
 * Stands in for the KF5 support SDK's ticket use case (minified d.j.b.d.f.c.f): set a_4 (the
 * request: form fields, files, kind) and b (the callback), then c() sends it. CREATE_TICKET posts
 * the fields (title, content, custom_fields, uploads); UPLOAD_ATTACHMENT posts the files as
 * multipart. The reply body goes to b.onSuccess as c.a; a transport failure to b.onError.
 */
public class f {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public a a_4;
    public d.j.b.c.h.b.a.b<c> b;

    public enum b { CREATE_TICKET, UPLOAD_ATTACHMENT }

    public static final class a {
        public final Map<String, String> a;
        public final List<File> b;
        public final f.b c;

        public a(Map<String, String> fields, List<File> files, f.b kind) {
            this.a = fields;
            this.b = files;
            this.c = kind;
        }
    }

    public static final class c {
        public final String a;

        public c(String body) {
            this.a = body;
        }
    }

    public void c() {
        final a req = a_4;
        final d.j.b.c.h.b.a.b<c> listener = b;
        String host = Preferences.getHost();
        Request.Builder http = new Request.Builder();
        if ("UPLOAD_ATTACHMENT".equals(req.c.name())) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            body.addFormDataPart("userToken", Preferences.getUserToken());
            if (req.b != null) {
                for (File file : req.b) {
                    body.addFormDataPart("files[]", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            http.url(String.format(HelpCenterUrls.UPLOAD_URL, host)).post(body.build());
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : req.a.entrySet()) {
                // Null-valued fields are left out rather than sent empty.
                if (e.getValue() != null) body.add(e.getKey(), e.getValue());
            }
            body.add("userToken", Preferences.getUserToken());
            http.url(String.format(HelpCenterUrls.TICKET_CREATE_URL, host)).post(body.build());
        }
        CLIENT.newCall(http.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) listener.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                // Replies of any HTTP status, errors included, go to onSuccess.
                if (listener != null) listener.onSuccess(new c(text));
            }
        });
    }
}
