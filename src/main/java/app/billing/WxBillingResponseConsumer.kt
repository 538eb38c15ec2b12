/*
 * Rx consumer for the WeChat Pay order response in WxBillingActivity2. When status is 0, it
 * rebuilds an uppercase field string from the response and the uid and compares it with deer_sign.
 * On a match, it saves the order id, fills a PayReq from the wxdata JSON, shows a prompt toast and
 * sends the request through the WeChat API. Unlike the casual fragment's consumer, it neither
 * clears isPaying nor dismisses any progress.
 */
package app.billing

import android.widget.Toast
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.WxBillingActivity2
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.functions.Consumer
import org.json.JSONObject
import app.base.rx.UiUtils
import app.base.BaseApplication

class WxBillingResponseConsumer(private val activity: WxBillingActivity2) : Consumer<Any> {
    override fun accept(t: Any) {
        // A value that is not a LingoResponse throws ClassCastException, and a bad body or a
        // missing key throws JSONException out of accept.
        val lingoResponse = t as LingoResponse
        val dataJson = JSONObject(lingoResponse.body)
        if (dataJson.getInt("status") == 0) {
            val sb = StringBuilder()
            // The fields are joined in a fixed order, for example
            // "result_code=SUCCESS&orderid=42&...&uid=7", ending with uid and no trailing "&".
            sb.append("result_code=", dataJson.getString("result_code"), "&")
            sb.append("orderid=", dataJson.getString("orderid"), "&")
            sb.append("servertime=", dataJson.getString("servertime"), "&")
            sb.append("status=", dataJson.getString("status"), "&")
            sb.append("error=", dataJson.getString("error"), "&")
            sb.append("noncestr=", dataJson.getString("noncestr"), "&")
            sb.append("uid=", LingoSkillApplication.getAppSettings().uid)

            var str = sb.toString()
            // The argumentless toUpperCase() follows the device's default locale.
            str = str.toUpperCase()
            // A nonzero status or a mismatch skips every step below, so no request is sent.
            if (dataJson.getString("deer_sign") == str) {
                val wxJson = JSONObject(dataJson.getString("wxdata"))

                LingoSkillApplication.getAppSettings().orderId = dataJson.getString("orderid")
                LingoSkillApplication.getAppSettings().updateEntry("orderId")

                val payReq = PayReq()
                payReq.appId = wxJson.getString("appid")
                payReq.partnerId = wxJson.getString("partnerid")
                payReq.prepayId = wxJson.getString("prepayid")
                payReq.nonceStr = wxJson.getString("noncestr")
                payReq.timeStamp = wxJson.getString("timestamp")
                payReq.packageValue = wxJson.getString("package")
                payReq.sign = wxJson.getString("sign")

                val toast = activity.getString(R.string.promt_go_wx_billing_page)
                try {
                    // The shared UiUtils.toast is built once with the application context and then
                    // reused with new text.
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), toast, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(toast)
                    UiUtils.toast!!.show()
                    VdsAgent.showToast(UiUtils.toast)
                } catch (t: Exception) {
                    t.printStackTrace()
                }

                val api = LingoSkillApplication.getWxApi()
                // A null WeChat API means the request is silently not sent.
                if (api != null) api.sendReq(payReq)
            }
        }
    }
}
