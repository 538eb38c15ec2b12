/*
 * Stores the user's purchase status for each key from a server response. On status 0 it walks the
 * keys of user_purchase_status and saves one BillingStatus per key through the lazily created
 * shared BillingManager. Any other status saves nothing.
 */
package app.billing

import com.google.gson.Gson
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.`object`.BillingStatus
import app.achievement.BillingManager
import io.reactivex.functions.Consumer
import org.json.JSONObject

object PurchaseStatusConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
        t as LingoResponse
        val jsonObject = JSONObject(t.body)
        val status = jsonObject.getInt("status")
        // If a field is missing, JSONObject throws, and the exception leaves accept.
        if (0 == status) {
            val status2 = jsonObject.getJSONObject("user_purchase_status")
            if (null != status2) {
                val keys = status2.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    if (null != k) {
                        // Each entry is parsed with a new Gson and tagged with its key as
                        // keyLanguage before it is saved.
                        val billStatus = Gson().fromJson(
                            status2.getJSONObject(k).toString(),
                            BillingStatus::class.java
                        )
                        billStatus.keyLanguage = k
                        if (BillingManager.instance == null) {
                            synchronized(BillingManager::class.java) {
                                if (BillingManager.instance == null) {
                                    BillingManager.instance = BillingManager()
                                }
                            }
                        }
                        BillingManager.instance!!.saveStatus(billStatus)
                    }
                }
            }
        }
    }
}
