// Stand-in for the Umeng vendor push channel org.android.agoo.huawei.HuaWeiRegister: this build has no vendor push
// service, so registering does nothing.
package org.android.agoo.huawei;

public class HuaWeiRegister {
    public static void register(android.app.Application application) { }
}
