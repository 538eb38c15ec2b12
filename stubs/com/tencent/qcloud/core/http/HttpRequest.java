// Stand-in for Tencent QCloud core (com.tencent.qcloud.core.http.HttpRequest): one HTTP call made with OkHttp,
// its result produced by the request's converter.
package com.tencent.qcloud.core.http;

import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest<T> {
    private final URL url;
    private final String method;
    private final RequestBodySerializer body;
    private final ResponseBodyConverter<T> converter;

    HttpRequest(Builder<T> builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.converter = builder.converter;
    }

    /** Runs the request on the calling thread and returns the converted result. */
    public T execute() throws Exception {
        Request request = new Request.Builder().url(url)
                .method(method, body != null ? body.body() : null).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return converter.convert(new HttpResponse<T>(response));
        }
    }

    public static class Builder<T> {
        private URL url;
        private String method = "GET";
        private RequestBodySerializer body;
        private ResponseBodyConverter<T> converter;

        public Builder<T> url(URL url) { this.url = url; return this; }
        public Builder<T> method(String method) { this.method = method; return this; }
        public Builder<T> body(RequestBodySerializer body) { this.body = body; return this; }
        public Builder<T> converter(ResponseBodyConverter<T> converter) { this.converter = converter; return this; }
        public HttpRequest<T> build() { return new HttpRequest<>(this); }
    }
}
