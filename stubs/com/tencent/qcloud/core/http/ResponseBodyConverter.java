// Stand-in for Tencent QCloud core (com.tencent.qcloud.core.http.ResponseBodyConverter): turns a response
// into the request's result.
package com.tencent.qcloud.core.http;

public abstract class ResponseBodyConverter<T> {
    public abstract T convert(HttpResponse<T> response) throws Exception;
}
