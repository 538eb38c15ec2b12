// Stand-in for Tencent QCloud core (com.tencent.qcloud.core.http.RequestBodySerializer): supplies the body.
package com.tencent.qcloud.core.http;

import okhttp3.RequestBody;

public abstract class RequestBodySerializer {
    public abstract RequestBody body();
}
