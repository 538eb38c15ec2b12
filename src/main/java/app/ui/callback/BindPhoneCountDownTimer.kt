/*
 * Drives the get-code label on the bind-phone screen during a countdown. Each tick shows the
 * seconds left. When time runs out, the label gets its accent colour and original text back and is
 * enabled again.
 */
package app.ui.callback

import android.os.CountDownTimer
import android.widget.TextView
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.base.BindPhoneActivity
import app.util2.CommonUtils

class BindPhoneCountDownTimer(val activity: BindPhoneActivity, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        with(activity) {
            findViewById<TextView>(R.id.tv_get_code).setTextColor(resources.getColor(cn.quavovia.R.color.colorAccent))
            findViewById<TextView>(R.id.tv_get_code).text = "获取验证码"
            findViewById<TextView>(R.id.tv_get_code).isEnabled = true
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        with(activity) {
            val view = findViewById<TextView>(R.id.tv_get_code)
            // Integer division truncates, so 59400 ms left shows as 59 before the suffix text.
            view.text =
                    CommonUtils.newStringBuilder(view, "tv_get_code")
                            .append(millisUntilFinished / 1000).append("s后可再次获取").toString()
        }
    }
}
