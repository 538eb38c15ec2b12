/*
 * Turns the credential server's JSON reply into temporary COS session credentials. A status of 0
 * yields credentials built from tmpSecretId, tmpSecretKey, sessionToken and expiredTime; a null
 * reply or any other status yields null.
 */
package app.cloud.cos;

import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionCredentialParser extends SessionCredentialProvider {
    public SessionCredentialParser(HttpRequest<String> getKeyRequest) {
        super(getKeyRequest);
    }

    @Override  
    public QCloudLifecycleCredentials onRemoteCredentialReceived(String ret) throws QCloudClientException {  
        if (ret != null) {
            try {
                JSONObject resultJson = new JSONObject(ret);
                // optLong and optString fall back to 0 and an empty string when a key is missing,
                // while getInt makes a missing or non-integer status a JSONException, rethrown as
                // QCloudClientException.
                long expiredTime = resultJson.optLong("expiredTime");  
                int status = resultJson.getInt("status");  
                if (status == 0) {  
                    String token = resultJson.optString("sessionToken");
                    String tmpSecretId = resultJson.optString("tmpSecretId");
                    String tmpKey = resultJson.optString("tmpSecretKey");

                    return new SessionQCloudCredentials(tmpSecretId, tmpKey, token, expiredTime);  
                }
            } catch (JSONException e) {
                throw new QCloudClientException("parse session json fails", e);  
            }
        }
        return null;
    }
}
