/*
 * Builds the COS client and wires it to a credential source on the app's server. The constructor
 * reads the app version, sends it through COSTokenAsyncService to get a PostContent, and puts its
 * caller, enContent and enKey values in the JSON body of a POST request whose reply goes through
 * DecryptingBodyConverter and then SessionCredentialParser. The finished CosXmlService is kept in
 * cosService; fetchContent is called directly in the constructor, before the client exists.
 */
package app.cloud.cos;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.http.object.PostContent;
import com.ralnedex.lingoskill.http.service.COSTokenAsyncService;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.qcloud.core.http.HttpRequest;

import app.network.deer.JsonBodySerializer;
import app.network.deer.DecryptingBodyConverter;
import app.util2.CommonUtils;

import java.net.MalformedURLException;
import java.net.URL;
import app.network.deer.Backend;

public class CosServiceHolder {
    /**
     * Field initializers run before the constructor body, so region is already set when the config
     * below reads it.
     */
    public String region = Region.AP_Beijing.getRegion();
    public volatile static CosServiceHolder instance;

    public CosXmlService cosService;


    public CosServiceHolder(Context context) {
        CosXmlServiceConfig cosServiceConfig = new CosXmlServiceConfig.Builder()
                .isHttps(true)
                .setAppidAndRegion("YOUR_COS_APP_ID", region)
                .setDebuggable(true)
                .builder();

        COSTokenAsyncService cosAuthTokenService = new COSTokenAsyncService();

        StringBuilder userAgent = CommonUtils.newBuilderString("Android-");

        String versionName = "";
        try {
            PackageManager pm = LingoSkillApplication.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(LingoSkillApplication.context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null version name becomes an empty string, the same value a failed lookup leaves
            // behind.
            if (versionName == null || versionName.equals("")) {
                versionName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userAgentStr = CommonUtils.appendChecked(userAgent, versionName, "appversion");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appversion", userAgentStr);
        // If fetchContent throws, postContent stays null and caller, enContent and enKey are each
        // added as JSON null instead of aborting construction.
        PostContent postContent = null;
        try {
            String userAgentJson = jsonObject.toString();
            postContent = cosAuthTokenService.fetchContent(userAgentJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObject json = new JsonObject();
        json.addProperty("caller", postContent != null ? postContent.getCaller() : null);
        json.addProperty("enContent", postContent != null ? postContent.getEnContent() : null);
        json.addProperty("enKey", postContent != null ? postContent.getEnKey() : null);

        // 创建 SessionProvider 网络请求交给腾讯云 SDK 触发
        String stsServerURL = CommonUtils.concatStrings(Backend.url("https://backend.example/"), "OSS/cos_acl_tencent.aspx");
        URL stsServerUrl;
        try {
            stsServerUrl = new URL(stsServerURL);
        } catch (MalformedURLException e) {
            throw sneakyThrow(e);
        }
        // The body is fixed here from the values fetched above; the parser receives this one
        // prebuilt request, so its body does not change after construction.
        HttpRequest<String> getKeyRequest = new HttpRequest.Builder<String>()
                .url(stsServerUrl)
                .method("POST")
                .body(new JsonBodySerializer(cosAuthTokenService, json))
                .converter(new DecryptingBodyConverter(cosAuthTokenService))
                .build();
        SessionCredentialParser cosAuthTokenServiceParser = new SessionCredentialParser(getKeyRequest);

        cosService = new CosXmlService(context, cosServiceConfig, cosAuthTokenServiceParser);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
