package sdk.core.app.base.util;

import app.prefs.Preferences;

/** Stands in for the KF5 support SDK's user helper: the help-desk token and host. */
public final class UserUtils {
    private UserUtils() {}

    public static String getUserToken() { return Preferences.getUserToken(); }

    public static String getHost() { return Preferences.getHost(); }
}
