package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the KF5 support SDK's SPUtils: the help-desk user token and id ("user_token",
 * "user_id"), app id / key and user agent, in the "kf5_sdk" preferences. RxPlugins.init creates
 * the instance; before that the application of the running process is used.
 */
public class Preferences {
    public static Preferences instance;
    public static SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("kf5_sdk", Context.MODE_PRIVATE);
    }

    public static SharedPreferences prefs() {
        if (sharedPreferences == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                instance = new Preferences(app);
            } catch (Exception e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return sharedPreferences;
    }

    public static String getUserToken() { return prefs().getString("user_token", ""); }

    public static int getUserId() { return prefs().getInt("user_id", 0); }

    public static String getAppKey() { return prefs().getString("app_key", ""); }

    /** The help-desk address: the `lingoskill.backend` setting when set. */
    public static String getHost() {
        String url = app.network.deer.Backend.url("https://support.kf5.example/");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
