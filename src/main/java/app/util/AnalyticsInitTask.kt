/*
 * Starts Umeng statistics and push, then registers the Xiaomi, Huawei, OPPO and vivo push
 * channels, all inside one run call that AppInitializer executes on a new thread. UMConfigure.init
 * comes first because the later Umeng calls depend on an initialised SDK. The push agent is
 * registered before any vendor channel. Each vendor registration has its own try block, so a
 * failure in one prints a stack trace and the remaining vendors are still registered.
 */
package app.util

import android.app.Application
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * channel is the packaging channel label from AppInitializer, passed into UMConfigure.init so
 * statistics are tagged with it.
 */
class AnalyticsInitTask(val application: Application, val channel: String): Runnable {

    override fun run() {
        //移动端数据统计友盟
        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", channel, 1, "YOUR_UMENG_PUSH_SECRET")
        UMConfigure.setLogEnabled(false)
        // In manual mode, page views are recorded only through explicit page start and end calls,
        // not collected automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)

        val testDeviceInfo = UMConfigure.getTestDeviceInfo(application)
        val deviceId = testDeviceInfo[0]
        val mac = testDeviceInfo[1]

        //友盟推送
        val mPushAgent = PushAgent.getInstance(application)
        // Tells the push SDK which package to look up its resources in.
        mPushAgent.setResourcePackageName("com.ralnedex.lingoskill") //适配
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(UmengRegisterCallback())

        try {
            // 注册小米推送
            MiPushRegistar.register(application, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The cast to Application throws ClassCastException if the application context is some
        // other type, and the catch handles that like any other registration failure.
        try {
            //注册华为推送
            HuaWeiRegister.register(application.getApplicationContext() as Application)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            //注册oppo推送
            //参数3为开放平台中获取应用的appSecret
            OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            //注册VIVO推送
            VivoRegister.register(application)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
