// Stand-in for the Umeng vendor push channel org.android.agoo.oppo.OppoRegister: this build has no vendor push
// service, so registering does nothing.
package org.android.agoo.oppo;

public class OppoRegister {
    public static void register(android.content.Context context, String appKey, String appSecret) { }
}
