/*
 * Processes a purchase-status reply for WxBillingActivity. When status is 0 it reads
 * user_purchase_status, converts each per-language entry into a BillingStatus with Gson, tags it
 * with its key and saves it through the shared BillingManager, creating that singleton on first
 * use. If the saved state makes the user a member, it closes the dialog, finishes the activity and
 * posts event 12 on the default EventBus. The dialog is dismissed again at the end in every case
 * that reaches it.
 */
package app.billing

import app.achievement.BillingManager
import app.util.LanguageUtil
import app.util2.CommonUtils
import com.google.gson.Gson
import com.ralnedex.lingoskill.billing.WxBillingActivity
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.`object`.BillingStatus
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import com.afollestad.materialdialogs.MaterialDialog

class PurchaseStatusConsumer2(private val activity: WxBillingActivity, private val dialog: MaterialDialog) : Consumer<LingoResponse> {
    override fun accept(response: LingoResponse) {
        val json = JSONObject(response.body)
        if (json.getInt("status") == 0) {
            val jsonObj = json.getJSONObject("user_purchase_status")
            // The loop runs only when the current course code has an entry, but it then stores
            // every key in the object, not just that one.
            if (jsonObj != null && jsonObj.getJSONObject(LanguageUtil.getCourseCode()) != null) {
                val keys = jsonObj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key != null) {
                        val status = Gson().fromJson(jsonObj.getJSONObject(key).toString(), BillingStatus::class.java)
                        status.keyLanguage = key
                        if (BillingManager.instance == null) {
                            // Double-checked creation under the class lock leaves a single
                            // BillingManager even if several callers get here at once. The same
                            // block repeats after the loop so an instance exists even when no key
                            // was saved.
                            synchronized(BillingManager::class.java) {
                                if (BillingManager.instance == null) {
                                    BillingManager.instance = BillingManager(null)
                                }
                            }
                        }
                        BillingManager.instance!!.saveStatus(status)
                    }
                }
                if (BillingManager.instance == null) {
                    synchronized(BillingManager::class.java) {
                        if (BillingManager.instance == null) {
                            BillingManager.instance = BillingManager(null)
                        }
                    }
                }
                if (BillingManager.instance!!.isMember()) {
                    dialog.dismiss()
                    activity.finish()
                    CommonUtils.postEvent(12, EventBus.getDefault())
                }
            }
        }
        dialog.dismiss()
    }
}
