/*
 * Base class for HTTP calls that share one OkHttpClient and one set of signed headers. getRequest
 * and postForm build a Request, stamp it with addHeaders, and pass it to enqueue. enqueue creates
 * the shared client on first use and runs the call asynchronously. Results reach a ResultCallback
 * as the response body text or the failure message. Header values come from Preferences and from
 * the Context stored by RxPlugins.init.
 */
package net.ellazo;

import android.content.Context;

import app.prefs.AppInfo;
import app.prefs.Preferences;
import app.rx.RxPlugins;

import common.util.Base64Utils;
import common.util.HexUtils;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public abstract class AbstractApi {

    /**
     * 请求方式：GET
     */
    public void getRequest(String url, final ResultCallback callback) {
        Request.Builder builder = new Request.Builder();
        addHeaders(builder);
        builder.url(url);
        Request request = builder.build();

        enqueue(request, callback);
    }


    /**
     * 请求方式：POST
     */
    public void postForm(String url, Map<String, String> paramsMap, final ResultCallback callback) {

        // The caller's map is modified: userToken is added, or overwritten if present, so a map
        // reused later still carries it.
        paramsMap.put("userToken", Preferences.getUserToken());

        // Form fields follow the map's iteration order, which is unspecified for a HashMap and
        // sorted by key for a TreeMap.
        Param[] params = toParams(paramsMap);

        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();

        for (Param p : params) {
            String key = p.name;
            String value = p.value;

            // The two lists stay index-aligned, so key i pairs with value i.
            keyList.add(key);
            valueList.add(value);
        }

        FormBody.Builder builder = new FormBody.Builder();
        for (int k = 0; k < keyList.size(); k++) builder.add(keyList.get(k), valueList.get(k));
        Request.Builder formBody = new Request.Builder();
        addHeaders(formBody);
        formBody.url(url);
        formBody.method("POST", builder.build());

        enqueue(formBody.build(), callback);
    }

    public final void enqueue(Request request, final ResultCallback callback) {
        // 首次使用时创建共享的HTTP客户端
        if (HttpClientHolder.instance == null) {
            synchronized (HttpClientHolder.class) {
                // The second check under the class lock stops two threads that both saw null from
                // building two clients; client is assigned before instance because instance is the
                // flag the outer check reads.
                if (HttpClientHolder.instance == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
                    // With level NONE the logging interceptor stays in the chain but writes
                    // nothing.
                    okhttp3.logging.HttpLoggingInterceptor.Level level = okhttp3.logging.HttpLoggingInterceptor.Level.NONE;
                    Objects.requireNonNull(level, "level == null. Use Level.NONE instead.");
                    loggingInterceptor.setLevel(level);
                    clientBuilder.addInterceptor(loggingInterceptor);
                    TimeUnit unit = TimeUnit.SECONDS;
                    clientBuilder.connectTimeout(60L, unit);
                    clientBuilder.readTimeout(60L, unit);
                    clientBuilder.writeTimeout(60L, unit);
                    clientBuilder.followSslRedirects(true);
                    // The user agent is read once, when the client is built, so a later change to
                    // the stored user_agent value never reaches requests.
                    UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor(Preferences.sharedPreferences.getString("user_agent", ""));
                    clientBuilder.addNetworkInterceptor(userAgentInterceptor);
                    HttpClientHolder.client = clientBuilder.build();
                    HttpClientHolder.instance = new HttpClientHolder();
                }
            }
        }
        OkHttpClient client = HttpClientHolder.client;
        // enqueue returns at once; OkHttp runs the call on its dispatcher threads and invokes one
        // of the methods below there, not on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                if (callback != null) {
                    // Every HTTP response, including error status codes, counts as success here;
                    // the whole body is read into a string and handed over.
                    callback.onSuccess(response.body().string());
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {

                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    public final Param[] toParams(Map<String, String> paramsMap) {
        Param[] params = new Param[paramsMap.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            params[i] = new Param(entry.getKey(), entry.getValue());
            i++;
        }
        return params;
    }


    public final void addHeaders(Request.Builder builder) {

        androidx.collection.ArrayMap<String, String> commonMap = new androidx.collection.ArrayMap<>();

        String appId = Preferences.sharedPreferences.getString("app_id", "");
        String authorization = "";
        // Unix time in seconds; the same value goes into the time header and into the signature
        // input, so the two match.
        long timestamp = System.currentTimeMillis() / 1000L;
        TreeMap<String, String> signMap = new TreeMap<>();
        signMap.put("time", String.valueOf(timestamp));

        // 签名：MD5(时间戳 + 盐) 的十六进制
        String sign;
        try {
            sign = HexUtils.toHex(MessageDigest.getInstance("MD5").digest((String.valueOf(timestamp) + "YOUR_SIGN_SALT").getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
            sign = "";
        }
        signMap.put("sign", sign);
        signMap.put("type", "Android");

        // Base64编码 "appid:<appId>"
        String credentials = "appid:" + appId;
        if (credentials == null) {
            authorization = null;
        } else if (credentials.length() != 0) {
            // The credentials are Base64-encoded by hand: each char becomes 8 binary digits, the
            // bit string is cut into 6-bit groups, each group indexes Base64Utils.CHAR_MAP, and =
            // padding follows from length mod 3.
            int length = credentials.length();
            String bits = "";
            for (int i = 0; i < length; i++) {
                String charBits;
                // Each char is left-padded with zeros to 8 binary digits; 'a' (97) becomes
                // 01100001.
                for (charBits = Integer.toBinaryString(credentials.charAt(i)); charBits.length() < 8; charBits = "0" + charBits) {
                }
                bits = bits + charBits;
            }
            int start = 0;
            int end = 6;
            // For 7 chars the string has 56 bits: groups start at 0, 6, ..., 54, and the last
            // holds 2 bits padded to 6, giving 10 characters; 7 mod 3 = 1 then adds ==, for 12 in
            // all.
            do {
                String group = bits.substring(start, end);
                // When the bit count is a multiple of 6, as for 6 chars (48 bits), the final pass
                // gets an empty substring and stops here.
                if (group.length() <= 0) {
                    break;
                }
                for (; group.length() < 6; group = group + "0") {
                }
                int index = Integer.parseInt(group, 2);
                authorization = authorization + Base64Utils.CHAR_MAP.get(index).charValue();
                start += 6;
                end += 6;
                // end is clamped to the string length so substring never runs past it; the loop
                // ends once start passes end.
                if (end >= bits.length()) {
                    end = bits.length();
                }
            } while (end >= start);
            int remainder = length % 3;
            if (remainder == 2) {
                authorization = authorization + "=";
            }
            if (remainder == 1) {
                authorization = authorization + "==";
            }
        }
        signMap.put("Authorization", "Basic " + authorization);
        signMap.put("version", "1.1");
        commonMap.putAll(signMap);

        //header中的参数用来识别app身份
        commonMap.put("sdk-version", "1.0");
        commonMap.put("source", "github");

        Context context = RxPlugins.appContext;
        String displayName;
        synchronized (AppInfo.class) {
            try {
                // The label lookup runs under the AppInfo lock, and any failure leaves displayName
                // empty.
                int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
                displayName = context.getResources().getString(labelRes);
            } catch (Exception ex) {
                ex.printStackTrace();
                displayName = "";
            }
        }
        // URL-encoding keeps a label with spaces or non-ASCII text within the characters OkHttp
        // accepts in a header value.
        commonMap.put("DisplayName", URLEncoder.encode(displayName));

        Context packageContext = RxPlugins.appContext;
        String packageName;
        synchronized (AppInfo.class) {
            try {
                // The package name is read back from PackageInfo; on failure the BundleIdentifier
                // value is null.
                packageName = packageContext.getPackageManager().getPackageInfo(packageContext.getPackageName(), 0).packageName;
            } catch (Exception ex) {
                ex.printStackTrace();
                packageName = null;
            }
        }
        commonMap.put("BundleIdentifier", packageName);
        //end.

        int i = 1;
        // The first entry goes through builder.header and every later one through
        // builder.addHeader, in commonMap's key order.
        for (String keyAt : commonMap.keySet()) {
            String valueAt = commonMap.get(keyAt);

            // header() replaces any header of the same name already on the builder, while
            // addHeader() appends.
            if (i == 1) builder.header(keyAt, valueAt);
            else builder.addHeader(keyAt, valueAt);
            i++;
        }
    }

}
