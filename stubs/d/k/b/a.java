package d.k.b;

/** Stands in for the KF5 support SDK's URL constants (minified d.k.b.a); %s is the host. */
public final class a {
    /** Creates a help-desk user for the app's account (email, source). */
    public static final String k = "%s/apiv2/users/create.json";
    /** Signs an existing help-desk user in (email, source). */
    public static final String m = "%s/apiv2/users/login.json";
    /** Updates the signed-in user's profile (name). */
    public static final String n = "%s/apiv2/users/update.json";

    private a() {}
}
