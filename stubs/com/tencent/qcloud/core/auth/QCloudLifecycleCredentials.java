// Stand-in for Tencent QCloud core (com.tencent.qcloud.core.auth.QCloudLifecycleCredentials): credentials
// with an expiry.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    boolean isValid();
}
