// Stand-in for Tencent QCloud core (com.tencent.qcloud.core.http.HttpResponse): wraps an OkHttp response.
package com.tencent.qcloud.core.http;

import java.io.IOException;

import okhttp3.Response;

public class HttpResponse<T> {
    private final Response response;
    private byte[] body;

    HttpResponse(Response response) {
        this.response = response;
    }

    public int code() { return response.code(); }
    public String message() { return response.message(); }

    public byte[] bytes() throws IOException {
        if (body == null) body = response.body() != null ? response.body().bytes() : new byte[0];
        return body;
    }

    public String string() throws IOException {
        return new String(bytes(), "UTF-8");
    }
}
