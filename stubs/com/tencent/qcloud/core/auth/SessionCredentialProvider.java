// Stand-in for Tencent QCloud core (com.tencent.qcloud.core.auth.SessionCredentialProvider): fetches the
// temporary credentials with the given request and hands the body to onRemoteCredentialReceived.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.http.HttpRequest;

public abstract class SessionCredentialProvider implements QCloudCredentialProvider {
    private final HttpRequest<String> request;

    public SessionCredentialProvider(HttpRequest<String> request) {
        this.request = request;
    }

    @Override
    public QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        try {
            return onRemoteCredentialReceived(request.execute());
        } catch (QCloudClientException e) {
            throw e;
        } catch (Exception e) {
            throw new QCloudClientException("fetching session credentials failed", e);
        }
    }

    public abstract QCloudLifecycleCredentials onRemoteCredentialReceived(String ret) throws QCloudClientException;
}
