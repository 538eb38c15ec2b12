package supportsdk.config;

import app.prefs.Preferences;

/** Stands in for the KF5 support SDK's config: the signed-in help-desk user's token and the host. */
public final class SupportConfig {
    private SupportConfig() {}

    public static String getUserToken() { return Preferences.getUserToken(); }

    public static String getHost() { return Preferences.getHost(); }
}
