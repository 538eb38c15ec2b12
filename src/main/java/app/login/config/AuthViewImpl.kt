package app.login.config

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * What the login page layouts share: the host activity, the auth helper, the screen width the
 * layout works out, and the "switch to another way" line they place on the page.
 */
abstract class AuthViewImpl(activity: AppCompatActivity?, val helper: PhoneNumberAuthHelper) : AuthView {

    val activity: AppCompatActivity = activity!!

    val context: Context = this.activity

    var screenWidth = 0

    // A full-width line of text, marginTop dp below the top of the page.
    fun createView(marginTop: Int): View {
        val view = TextView(context)
        view.text = "切换到其他方式"
        view.gravity = Gravity.CENTER_HORIZONTAL
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, (marginTop * context.resources.displayMetrics.density).toInt(), 0, 0)
        view.layoutParams = params
        return view
    }

    override fun release() {
        helper.removeAuthRegisterViewConfig()
        helper.removeAuthRegisterXmlConfig()
    }
}
