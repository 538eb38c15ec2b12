/*
 * [secs] is handed to CountDownTimer as the total duration in milliseconds, and [split] is the
 * tick interval. Each tick rewrites the get-code label with the whole seconds left. The finish
 * restores the accent colour and the default label, and re-enables the view.
 */
package app.ui.callback

import android.os.CountDownTimer
import android.widget.TextView
import cn.quavovia.R
import com.ralnedex.lingoskill.R.id.tv_get_code
import com.ralnedex.lingoskill.ui.base.LoginBottomSheetFragment

/** Drives the verification-code resend countdown on [LoginBottomSheetFragment]. */
class LoginCodeCountDownTimer(
    private val fragment: LoginBottomSheetFragment,
    secs: Long,
    split: Long
) : CountDownTimer(secs, split) {
    override fun onFinish() {
        fragment.requireView().findViewById<TextView>(tv_get_code)
            .setTextColor(fragment.requireContext().resources.getColor(R.color.colorAccent))
        fragment.requireView().findViewById<TextView>(tv_get_code).text = "获取验证码"
        // Re-enabling lets the user ask for a new code; requireView throws if the fragment's view
        // is already gone.
        fragment.requireView().findViewById<TextView>(tv_get_code).isEnabled = true
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59800 ms left shows 59.
        fragment.requireView().findViewById<TextView>(tv_get_code).text =
            "${millisUntilFinished / 1000}s后可再次获取"
    }
}
