package app.helpdesk.sdk.core.image.source;

/** Stands in for the KF5 support SDK's image source kinds (a file path or a drawable id). */
public enum PathType {
    FILE("file://"), DRAWABLE("drawable://"), HTTP("");

    public final String prefix;

    PathType(String prefix) {
        this.prefix = prefix;
    }
}
