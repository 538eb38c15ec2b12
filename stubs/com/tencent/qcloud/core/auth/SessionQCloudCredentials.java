// Stand-in for Tencent QCloud core (com.tencent.qcloud.core.auth.SessionQCloudCredentials): temporary key,
// secret and session token, valid until the expiry time (seconds since the epoch).
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() { return secretId; }
    public String getSecretKey() { return secretKey; }
    public String getToken() { return token; }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() / 1000 < expiredTime;
    }
}
