/*
 * Sets up the full-screen portrait one-tap phone login page on the shared PhoneNumberAuthHelper
 * when configure is called. configure first installs a click listener that reacts to the helper's
 * UI event codes. It then clears any XML and view configs already on the helper and registers a
 * custom view that leads to LoginActivity. Finally it builds an AuthUIConfig and applies it. The
 * helper, context and activity come from AuthViewImpl, while the listener reads hostActivity,
 * which may be null.
 */
package app.login.config

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import app.util.DimenUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.LoginActivity
import com.ralnedex.lingoskill.ui.base.RemoteUrlActivity
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import org.json.JSONObject
import androidx.appcompat.app.AppCompatActivity
import app.network.deer.Backend

/**
 * hostActivity is nullable, and the link-click branch checks it before opening anything. The
 * switch view uses the inherited activity instead.
 */
internal class FullScreenPortraitLoginConfig(
    val hostActivity: AppCompatActivity?,
    helper: PhoneNumberAuthHelper
) : AuthViewImpl(hostActivity, helper) {

    private val styleName = "全屏竖屏样式"

    override fun configure() {
        helper.setUIClickListener(object : AuthUIControlClickListener {
            // The payload string is parsed as JSON before the code is checked, so a malformed
            // string throws before any branch runs. Codes not listed fall through and do nothing.
            override fun onClick(code: String, context: Context, jsonObjStr: String) {
                val TAG = styleName
                val jsonObj = JSONObject(jsonObjStr)
                when (code) {
                    "700000" -> {
                        helper.quitLoginPage()
                    }
                    "700001" -> {
                    }
                    "700003" -> {
                        val isChecked = jsonObj.getBoolean("isChecked")
                    }
                    "700002" -> if (!jsonObj.getBoolean(
                            "isChecked"
                        )
                    ) {
                        // For 700002 the toast appears only when the payload's isChecked is false.
                        // A payload without that key makes getBoolean throw.
                        Toast.makeText(this@FullScreenPortraitLoginConfig.context, "请阅读并同意服务条款和隐私策略", Toast.LENGTH_SHORT).show()
                    }
                    "700004" -> {
                        val protocolName = jsonObj.getString("name")
                        val protocolUrl = jsonObj.getString("url")
                        // With no host activity the link click is dropped. Otherwise the payload's
                        // url and name are handed to RemoteUrlActivity.createIntent and the page
                        // is started from the host.
                        val activity = hostActivity ?: return
                        val url = jsonObj.getString("url")
                        val name = jsonObj.getString("name")
                        activity.startActivity(RemoteUrlActivity.createIntent(activity, url, name))
                    }
                }
            }

        })

        // Clears every XML and view config already registered on the helper, so this style's own
        // switch view is the only one it adds.
        helper.removeAuthRegisterXmlConfig()
        helper.removeAuthRegisterViewConfig()

//      添加 切换其他号码登录 View
        helper.addAuthRegistViewConfig(
            "switch_msg",
            AuthRegisterViewConfig.Builder()
                .setView(createView(132 + 88 + 88))
                .setRootViewId(0)
                .setCustomInterface(object : CustomInterface {
                    // The view comes from createView(308), that is 132 + 88 + 88. Clicking it
                    // starts LoginActivity from the base activity and then quits the helper page.
                    override fun onClick(context: Context) {
                        // 切换其他号码登录按钮点击事件
                        activity.startActivity(Intent(activity, LoginActivity::class.java))
                        helper.quitLoginPage()
                    }
                })
                .build()
        )
        //      API 26 上跟随下层 Activity 的方向，其余固定为竖屏
        val screenOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_BEHIND else
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT


        // The two privacy entries pair a fixed title with a URL passed through Backend.url. The
        // nav bar is white with an empty title and a visible return icon, and the logo and slogan
        // are shown. The login button sits at offset 246 (244 + 2) with height 50, and the
        // checkbox is visible.
        val authUIConfigBuilder = AuthUIConfig.Builder()
            .setAppPrivacyOne(
                "《隐私策略》",
                Backend.url("https://www.app.example/staticPage/privacypolicy-html-cn.html")
            ) //setAppPrivacyOne,setAppPrivacyTwo，配置两项协议的名称和跳转链接
            .setAppPrivacyTwo(
                "《用户协议》",
                Backend.url("https://www.app.example/staticPage/terms-conditions-html-cn.html")
            )
            .setAppPrivacyColor(Color.GRAY, ContextCompat.getColor(context, R.color.colorAccent))
            .setSwitchAccHidden(true)
            .setNavText("")
            .setNavTextColor(Color.parseColor("#d9303030"))
            .setNavTextSize(22)
            .setNavReturnHidden(false)
            .setNavReturnImgPath("baseline_clear_black_24")
            .setNavColor(Color.WHITE)
            .setLogoImgPath("ic_login_deer")
            .setLogBtnToastHidden(true)
            .setStatusBarColor(Color.WHITE)
            .setLightColor(true)
            .setSloganTextSize(22)
            .setSloganTextColor(Color.parseColor("#d9303030"))
            .setSloganText("欢迎来到示例应用")
            .setLogoOffsetY(68)
            .setSloganOffsetY(28)
            .setNumFieldOffsetY(168)
            .setWebNavTextSize(20)
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setLogBtnBackgroundPath("bg_accent_color_btn")
            .setLogBtnText("本机号码一键登录/注册")
            .setLogBtnOffsetY(244 + 2)
            .setLogBtnHeight(50)
            .setLogBtnTextSize(14)
            .setPrivacyBefore("我已阅读并同意")
            .setScreenOrientation(screenOrientation)
            .setCheckboxHidden(false)
            .setWebNavColor(Color.WHITE)
            .setWebNavReturnImgPath("baseline_arrow_back_black_24")

        // Applied last, after the listener and the custom view are registered, with the builder
        // turned into a config by create().
        helper.setAuthUIConfig(authUIConfigBuilder.create())
    }
}
