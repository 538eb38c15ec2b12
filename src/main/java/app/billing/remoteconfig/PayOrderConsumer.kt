/*
 * Handles the server's order creation reply. When status is 0, it copies cpOrderId, cpUserInfo and
 * feeValue into a MiBuyInfo and starts the Xiaomi payment with a MiPayCallback, which reads this
 * consumer's host and productId. Any other status does nothing.
 */
package app.billing.remoteconfig

import android.app.Activity
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo
import io.reactivex.functions.Consumer
import org.json.JSONObject

class PayOrderConsumer<T>(
	val host: BillingViewModel,
	val activity: Activity,
	val productId: String
) : Consumer<T> {

	override fun accept(t: T) {
		// A value that is not a LingoResponse throws ClassCastException here.
		val jsonObject = JSONObject((t as LingoResponse).body)
		if (jsonObject.getInt("status") == 0) {
			val orderId = jsonObject.getString("cpOrderId")
			val cpUserInfo = jsonObject.getString("cpUserInfo")
			val feeValue = jsonObject.getInt("feeValue")
			val miBuyInfoOnline = MiBuyInfo()
			miBuyInfoOnline.cpOrderId = orderId
			miBuyInfoOnline.cpUserInfo = cpUserInfo
			miBuyInfoOnline.feeValue = feeValue
			MiCommplatform.getInstance().miUniPay(activity, miBuyInfoOnline, MiPayCallback(this, orderId))
		}
	}
}
