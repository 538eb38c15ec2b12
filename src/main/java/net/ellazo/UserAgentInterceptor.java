/*
 * Network interceptor that adds a User-Agent header, escaping every char outside printable ASCII
 * as a backslash, u and four hex digits.
 */
package net.ellazo;

import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.Interceptor;
import okhttp3.Request;

import java.io.IOException;

public final class UserAgentInterceptor implements Interceptor {

    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request.Builder requestBuilder = realChain.request().newBuilder();

        String ua = userAgent;
        // 非可见ASCII字符转义为 \\uXXXX 形式
        StringBuilder builder = new StringBuilder();
        int length = ua.length();
        for (int i = 0; i < length; i++) {
            char charAt = ua.charAt(i);
            if (charAt > '\u001f' && charAt < '\u007f') {
                builder.append(charAt);
            } else {
                builder.append(String.format("\\u%04x", Integer.valueOf(charAt)));
            }
        }
        // addHeader appends, so a User-Agent already set on the request is kept alongside this
        // one.
        requestBuilder.addHeader("User-Agent", builder.toString());
        return realChain.proceed(requestBuilder.build(), realChain.transmitter(), realChain.exchange());
    }
}
