package net.ellazo;

import d.k.e.c0;
import d.k.e.g0.h.g;
import d.k.e.s;
import d.k.e.y;

import java.io.IOException;

public final class UserAgentInterceptor implements s {

    /**
     * This is read from preferences once, when the shared client is built.
     */
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public c0 a(s.a chain) throws IOException {
        g realChain = (g) chain;
        y.b requestBuilder = realChain.f.b();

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
        requestBuilder.a("User-Agent", builder.toString());
        return realChain.b(requestBuilder.b(), realChain.b, realChain.c, realChain.d_4);
    }
}
