/*
 * Handles the server's reply to a feedback submission by parsing the response body as JSON. Only
 * when status is 0 does it clear the feedback text field and show a thank-you toast. Any other
 * status leaves the field and the screen unchanged.
 */
package app.ui.callback

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.FeedbackFragment
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_feedback.*
import org.json.JSONObject

class FeedbackResponseHandler(val fragment: FeedbackFragment) : Consumer<LingoResponse> {
    @Throws(Exception::class)
    override fun accept(it: LingoResponse) {
        // A malformed body or a missing status key makes JSONObject throw. accept declares the
        // exception, so it propagates to RxJava instead of being caught here.
        val jsonObject = JSONObject(it.body)
        if (jsonObject.getInt("status") == 0) {
            fragment.edt_content.setText("")
            val toast =
                fragment.getString(R.string.thanks_so_much_for_your_feedback)
            // Reuse the shared toast so repeated messages replace each other
            try {
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), toast, Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText(toast)
                UiUtils.toast!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
