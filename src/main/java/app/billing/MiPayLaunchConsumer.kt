/*
 * Takes the server reply to an order request and, when its status is 0, starts an SDK payment with
 * the returned cpOrderId, cpUserInfo and feeValue. The PayProcessListener it creates reads
 * fragment and productId back from this consumer to check the outcome.
 */
package app.billing

import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo
import io.reactivex.functions.Consumer
import org.json.JSONObject

//小米支付的第一步
class MiPayLaunchConsumer(val fragment: AllSubscriptionCasulFragment2, val productId: String) : Consumer<Any> {

    override fun accept(t: Any?) {
        val response = t as LingoResponse
        val data = JSONObject(response.body)
        val status = data.getInt("status")
        // Any non-zero status ends here without launching a payment.
        if (status == 0) {
            val cpOrderId = data.getString("cpOrderId")
            val cpUserInfo = data.getString("cpUserInfo")
            val feeValue = data.getInt("feeValue")
            val miBuyInfo = MiBuyInfo()
            miBuyInfo.cpOrderId = cpOrderId
            miBuyInfo.cpUserInfo = cpUserInfo
            miBuyInfo.feeValue = feeValue
            //购买调用小米接口，传进当前fragment，miBuyInfo，
            //这只是调起支付，支付结果由PayProcessListener监听
            MiCommplatform.getInstance().miUniPay(fragment.requireActivity(), miBuyInfo, PayProcessListener(this, cpOrderId))
        }
    }
}
