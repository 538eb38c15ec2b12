/*
 * Handles the same order-to-payment step for the polyglot screen. A status 0 reply fills a
 * MiBuyInfo, and miUniPay is launched on the fragment's activity with a XiaomiPayListener bound to
 * this consumer and the order id.
 */
package app.billing

import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo
import io.reactivex.functions.Consumer
import org.json.JSONObject

class MiPayOrderConsumer(val fragment: AllSubscriptionPolyglotFragment2, val productId: String) : Consumer<Any> {

    override fun accept(any: Any) {
        // The cast and the org.json getters throw if the reply is not a LingoResponse or lacks one
        // of the keys.
        val response = any as LingoResponse
        val data = JSONObject(response.body)
        val status = data.getInt("status")
        if (status == 0) {
            val cpOrderId = data.getString("cpOrderId")
            val cpUserInfo = data.getString("cpUserInfo")
            val feeValue = data.getInt("feeValue")
            val miBuyInfo = MiBuyInfo()
            miBuyInfo.cpOrderId = cpOrderId
            miBuyInfo.cpUserInfo = cpUserInfo
            miBuyInfo.feeValue = feeValue
            MiCommplatform.getInstance().miUniPay(fragment.requireActivity(), miBuyInfo, XiaomiPayListener(this, cpOrderId))
        }
    }

}
