/*
 * Sets up a bottom-aligned one-tap phone login dialog on the shared PhoneNumberAuthHelper.
 * configure installs the same event-code listener as the full-screen style and clears existing
 * configs. It then measures the display in dp and picks screenWidth from the requested or current
 * orientation. Half of that value becomes dialogHeight, and a grid unit derived from it places the
 * custom switch view, the number field and the login button. The switch view opens
 * LoginBottomSheetFragment on hostActivity, and an XML action bar adds a close button before the
 * final AuthUIConfig is applied.
 */
package app.login.config

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.util.DimenUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.LoginBottomSheetFragment
import com.ralnedex.lingoskill.ui.base.RemoteUrlActivity
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import org.json.JSONObject
import app.network.deer.Backend

internal class PortraitLoginConfig(val hostActivity: AppCompatActivity?, helper: PhoneNumberAuthHelper) :
    AuthViewImpl(hostActivity, helper) {

    private val styleName = "竖屏样式"

    override fun configure() {
        helper.setUIClickListener(object : AuthUIControlClickListener {
            // Every payload is parsed as JSON first. Only 700002, 700003 and 700004 read fields
            // from it, and unlisted codes do nothing.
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
                    "700002" -> if (!jsonObj.getBoolean("isChecked")) {
                        // Shown only when the payload's isChecked is false, and a missing key
                        // makes getBoolean throw.
                        Toast.makeText(this@PortraitLoginConfig.context, "请阅读并同意服务条款和隐私策略", Toast.LENGTH_SHORT).show()
                    }
                    "700004" -> {
                        // A null host activity drops the click. Otherwise the url and name from
                        // the payload open RemoteUrlActivity.
                        val activity = hostActivity ?: return
                        val url = jsonObj.getString("url")
                        val name = jsonObj.getString("name")
                        activity.startActivity(RemoteUrlActivity.createIntent(activity, url, name))
                    }
                }
            }
        })

        // Removes configs registered earlier on the helper, so only the switch view and action bar
        // added below remain.
        helper.removeAuthRegisterXmlConfig()
        helper.removeAuthRegisterViewConfig()

        // API 26 上跟随下层 Activity 的方向，其余固定为竖屏
        val screenOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_BEHIND else
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // If the window service is unavailable, dm keeps its zero defaults and px2dp receives 0
        // for the height.
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay?.getMetrics(
            dm
        )

        // 屏幕px高度转dp高度
        val H = DimenUtils.px2dp(
            context,
            dm.heightPixels
        )
        // A second DisplayMetrics is filled the same way for the width, with the same zero
        // fallback.
        val dmW = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay?.getMetrics(
            dmW
        )

        // 屏幕px宽度转dp宽度
        val W = DimenUtils.px2dp(
            context,
            dmW.widthPixels
        )
        // Starts from the display's actual rotation and is replaced when the requested orientation
        // is a landscape or portrait kind. On API 26, with SCREEN_ORIENTATION_BEHIND, the
        // activity's requestedOrientation decides.
        var displayOrientation = activity.windowManager.defaultDisplay.rotation
        val o =
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) activity.requestedOrientation else
                screenOrientation
        if (o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
            o == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        ) {
            // Landscape requests map to ROTATION_90, so the branch below reads W.
            displayOrientation = Surface.ROTATION_90
        } else if (o == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
            o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
            o == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        ) {
            // Portrait requests map to ROTATION_180, which reads H. Off API 26, o is always
            // SENSOR_PORTRAIT, so this branch is always taken there.
            displayOrientation = Surface.ROTATION_180
        }
        // Rotations 0 and 180 assign H, and 90 and 270 assign W. Any other value leaves
        // screenWidth unchanged.
        when (displayOrientation) {
            Surface.ROTATION_0 -> screenWidth = H
            Surface.ROTATION_90 -> screenWidth = W
            Surface.ROTATION_180 -> screenWidth = H
            Surface.ROTATION_270 -> screenWidth = W
        }
        // 弹窗高度为屏幕尺寸的一半
        val dialogHeight = (0.5f * screenWidth).toInt()
        // Worked example with H = 800 dp: screenWidth is 800, dialogHeight is 400, and uiGridBase
        // is (400 - 50) / 10 = 35 by integer division.
        val uiGridBase = (dialogHeight - 50) / 10
        // The switch view is built by createView(uiGridBase * 6), which is 210 for a grid unit of
        // 35.
        helper.addAuthRegistViewConfig(
            "switch_msg",
            AuthRegisterViewConfig.Builder()
                .setView(createView((uiGridBase * 6)))
                .setRootViewId(0)
                .setCustomInterface(object : CustomInterface {
                    override fun onClick(context: Context) {
                        // Quits the helper page, then shows the bottom sheet. hostActivity must be
                        // non-null here, or the !! throws NullPointerException.
                        helper.quitLoginPage()
                        val fragment = LoginBottomSheetFragment()
                        fragment.show(hostActivity?.supportFragmentManager!!, "LoginBottomSheetFragment")
                    }
                })
                .build()
        )
        helper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(
                    R.layout.custom_port_dialog_action_bar, object : AbstractPnsViewDelegate() {
                        // Hooks the action bar's btn_close to quit the login page.
                        override fun onViewCreated(view: View) {
                            findViewById(R.id.btn_close)
                                .setOnClickListener { helper.quitLoginPage() }
                        }
                    }).build()
        )
        // Nav, logo, slogan and account switch are hidden. With a grid unit of 35, the number
        // field sits at 45 and the login button at 140 with a 30 margin each side. The dialog uses
        // dialogHeight, is bottom-aligned and follows screenOrientation.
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
            .setWebViewStatusBarColor(Color.WHITE)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setNumFieldOffsetY(uiGridBase + 10)
                .setNumberSize(22)
                .setLogBtnOffsetY((uiGridBase * 4))
                .setLogBtnHeight((uiGridBase * (1.2)).toInt())
                .setLogBtnMarginLeftAndRight(30)
                .setLogBtnTextSize(14)
                .setLogBtnHeight(50)
                .setLogBtnText("本机号码一键登录/注册")
                .setLogBtnBackgroundPath("bg_accent_color_btn")
                .setPageBackgroundPath("dialog_page_background")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogHeight(dialogHeight)
                .setPrivacyBefore("我已阅读并同意")
                .setCheckboxHidden(false)
                .setDialogBottom(true)
                .setScreenOrientation(screenOrientation)

        // Applied after the switch view and XML action bar are registered, so the page shows them
        // together with this UI config.
        helper.setAuthUIConfig(authUIConfigBuilder.create())
    }
}
