// Stand-in for the Umeng vendor push channel org.android.agoo.xiaomi.MiPushRegistar: this build has no vendor push
// service, so registering does nothing.
package org.android.agoo.xiaomi;

public class MiPushRegistar {
    public static void register(android.content.Context context, String xiaomiId, String xiaomiKey) { }
}
