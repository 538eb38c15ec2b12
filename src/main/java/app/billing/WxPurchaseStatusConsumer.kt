/*
 * Rx consumer that checks purchase status after a WeChat payment in WxBillingActivity2. When
 * status is 0 and the response has an entry for the current course code, every language entry is
 * parsed with Gson into a BillingStatus, tagged with its key and saved in BillingManager. If that
 * makes the user a member, it closes the progress dialog, finishes the activity and posts event
 * code 12. The progress dialog is dismissed at the end whenever accept returns normally.
 */
package app.billing

import com.google.gson.Gson
import com.ralnedex.lingoskill.billing.WxBillingActivity2
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.`object`.BillingStatus
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.achievement.BillingManager
import app.util.LanguageUtil
import app.util2.CommonUtils
import com.afollestad.materialdialogs.MaterialDialog

class WxPurchaseStatusConsumer(
    private val activity: WxBillingActivity2,
    private val progress: MaterialDialog
) : Consumer<Any> {
    override fun accept(t: Any) {
        val response = t as LingoResponse
        val dataJson = JSONObject(response.body)
        if (dataJson.getInt("status") == 0) {
            val statusJson = dataJson.getJSONObject("user_purchase_status")
            // getJSONObject throws JSONException when the course code key is absent, so in that
            // case accept ends by exception and the final dismiss is not reached.
            if (statusJson != null && statusJson.getJSONObject(LanguageUtil.getCourseCode()) != null) {
                val langIterator: Iterator<String?> = statusJson.keys()
                while (langIterator.hasNext()) {
                    val lang: String? = langIterator.next()
                    if (lang != null) {
                        val billingStatus = Gson().fromJson(
                            statusJson.getJSONObject(lang).toString(),
                            BillingStatus::class.java
                        )

                        billingStatus.keyLanguage = lang
                        BillingManager.getInstance().saveStatus(billingStatus)
                    }
                }

                // The check runs after all languages are saved; a member finishes the activity
                // before the event is posted.
                if (BillingManager.getInstance().isMember) {
                    progress.dismiss()
                    activity.finish()
                    CommonUtils.postEvent(12, EventBus.getDefault())
                }
            }
        }

        progress.dismiss()
    }
}
