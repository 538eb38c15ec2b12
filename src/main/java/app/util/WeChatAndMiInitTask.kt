/*
 * Sets up, in order, the WeChat API, the phone-number one-tap login SDK and, for the xiaomi
 * channel only, the Xiaomi game SDK. The WeChat API is stored on LingoSkillApplication, where
 * PunchInSharePopup reads it to send shares. Only the login SDK step is wrapped in try, so an
 * exception in the WeChat step ends run before the later steps.
 */
package app.util

import android.app.Application
import com.ralnedex.lingoskill.LingoSkillApplication
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo

/**
 * Runs on a background thread, and only from the cn.quavovia process.
 */
class WeChatAndMiInitTask(private val application: Application) : Runnable {

    override fun run() {
        //微信登录注册
        LingoSkillApplication.setWxApi(WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID"))
        // Reads the stored instance back and registers the app ID with WeChat; if none was stored,
        // registration is skipped.
        val iwxapi = LingoSkillApplication.getWxApi()
        iwxapi?.registerApp("YOUR_WECHAT_APP_ID");

        //阿里云一键登录
        try {
            // Obtains the helper with a LoginTokenListener for token results, sets the SDK key and
            // turns off its logger.
            val phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(application, LoginTokenListener())
            phoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET")
            phoneNumberAuthHelper.reporter.setLoggerEnable(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //小米登录注册
        if ("xiaomi" == LingoSkillApplication.getInstance().channelName) {
            // Runs only when the application's channelName is exactly "xiaomi". EmptyInitListener
            // discards the init result, and the SDK's toasts are then turned off.
            val miAppInfo = MiAppInfo()
            miAppInfo.appId = "YOUR_MI_APP_ID"
            miAppInfo.appKey = "YOUR_MI_APP_KEY"
            MiCommplatform.Init(application, miAppInfo, EmptyInitListener)
            val miCommplatform = MiCommplatform.getInstance()
            miCommplatform.setToastDisplay(false)
        }
    }
}
