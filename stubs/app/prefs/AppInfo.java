package app.prefs;

/** Stands in for the KF5 support SDK's app-info helper; its class is the lock for package lookups. */
public final class AppInfo {
    private AppInfo() {}
}
