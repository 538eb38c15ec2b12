/*
 * Handles an order reply for WxBillingActivity and, after a signature check, starts a WeChat
 * payment. A body with status 0 has its order fields and the stored uid joined into one string,
 * which is run through CommonUtils.uppercaseFromJson and compared with deer_sign. Only on a match
 * does it save the order id, build a PayReq from wxdata, show the shared toast and send the
 * request. Unlike AllSubscriptionPayConsumer, it clears no paying flag and closes no dialog
 * afterwards.
 */
package app.billing

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.util2.CommonUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.WxBillingActivity
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.functions.Consumer
import org.json.JSONObject

class WxBillingPayConsumer(private val activity: WxBillingActivity) : Consumer<LingoResponse> {
    override fun accept(response: LingoResponse) {
        val json = JSONObject(response.body)
        // A non-zero status or a signature mismatch ends accept with no visible result.
        if (json.getInt("status") == 0) {
            // Pairs are appended in a fixed order, and any key missing from the body makes
            // getString throw JSONException out of accept.
            val builder = StringBuilder()
                .append("result_code=", json.getString("result_code"))
                .append("&")
                .append("orderid=", json.getString("orderid"))
                .append("&")
                .append("servertime=", json.getString("servertime"))
                .append("&")
                .append("status=", json.getString("status"))
                .append("&")
                .append("error=", json.getString("error"))
                .append("&")
                .append("noncestr=", json.getString("noncestr"))
                .append("&")
                .append("uid=", LingoSkillApplication.appSettings.uid)
            val str = CommonUtils.uppercaseFromJson(
                builder,
                "null cannot be cast to non-null type java.lang.String",
                "(this as java.lang.String).toUpperCase()",
                json,
                "deer_sign"
            )

            // Only start the WeChat payment when the signature matches the server's one
            if (str == json.getString("deer_sign")) {
                val wxJson = JSONObject(json.getString("wxdata"))
                // The order id is persisted through updateEntry before the payment request goes
                // out.
                LingoSkillApplication.appSettings.orderId = json.getString("orderid")
                LingoSkillApplication.appSettings.updateEntry("orderId")

                val req = PayReq().apply {
                    appId = wxJson.getString("appid")
                    partnerId = wxJson.getString("partnerid")
                    prepayId = wxJson.getString("prepayid")
                    nonceStr = wxJson.getString("noncestr")
                    timeStamp = wxJson.getString("timestamp")
                    packageValue = wxJson.getString("package")
                    sign = wxJson.getString("sign")
                }

                val toast = activity.getString(R.string.promt_go_wx_billing_page)
                try {
                    // The shared toast is built once from the application context and reused
                    // through setText. Any exception here is only printed, so sending still
                    // happens.
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.AppContext, toast, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(toast)
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // If wxApi() returns null, the safe call skips sending and no request is made.
                LingoSkillApplication.wxApi()?.sendReq(req)
            }
        }
    }
}
