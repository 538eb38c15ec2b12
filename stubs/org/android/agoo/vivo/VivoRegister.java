// Stand-in for the Umeng vendor push channel org.android.agoo.vivo.VivoRegister: this build has no vendor push
// service, so registering does nothing.
package org.android.agoo.vivo;

public class VivoRegister {
    public static void register(android.content.Context context) { }
}
