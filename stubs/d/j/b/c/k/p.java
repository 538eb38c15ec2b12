package d.j.b.c.k;

import android.content.SharedPreferences;

import app.prefs.Preferences;

/**
 * Stands in for the KF5 support SDK's SPUtils (minified d.j.b.c.k.p): a() the help-desk host,
 * b the preferences holding "user_token" / "user_id", b() the title given to tickets.
 */
public final class p {
    public static final SharedPreferences b = Preferences.prefs();

    private p() {}

    public static String a() { return Preferences.getHost(); }

    public static String b() { return b.getString("ticket_title", "Android"); }
}
