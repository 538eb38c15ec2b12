/*
 * Handles the response to a WeChat order request. On status 0 with a matching deer_sign, it stores
 * the order id and sends a PayReq built from the nested wxdata object to the WeChat API. Any other
 * response changes no stored state and leaves dialogState as it is.
 */
package app.billing.remoteconfig

import app.util2.CommonUtils
import app.util.DimenUtils
import app.base.rx.UiUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.tencent.mm.opensdk.modelpay.PayReq
import org.json.JSONObject

class WxPayConsumer<T>(val viewModel: BillingViewModel) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        val body = (t as LingoResponse).body
        val jsonObject = JSONObject(body)
        if (jsonObject.getInt("status") == 0) {
            // The fields are joined with & in this fixed order, with the local uid last. The check
            // below works on this builder, so reordering or renaming a field changes the computed
            // value.
            val sb = StringBuilder()
            DimenUtils.appendKeyValue(sb, "result_code=", jsonObject.getString("result_code"))
            sb.append("&")
            DimenUtils.appendKeyValue(sb, "orderid=", jsonObject.getString("orderid"))
            sb.append("&")
            DimenUtils.appendKeyValue(sb, "servertime=", jsonObject.getString("servertime"))
            sb.append("&")
            DimenUtils.appendKeyValue(sb, "status=", jsonObject.getString("status"))
            sb.append("&")
            DimenUtils.appendKeyValue(sb, "error=", jsonObject.getString("error"))
            sb.append("&")
            DimenUtils.appendKeyValue(sb, "noncestr=", jsonObject.getString("noncestr"))
            sb.append("&")
            DimenUtils.appendKeyValue(sb, "uid=", LingoSkillApplication.AppSettings.current().uid)
            // Only continue when the signature built from the response matches the server's one.
            if (CommonUtils.uppercaseFromJson(
                    sb,
                    "null cannot be cast to non-null type java.lang.String",
                    "(this as java.lang.String).toUpperCase()",
                    jsonObject,
                    "deer_sign"
                ) == jsonObject.getString("deer_sign")
            ) {
                // wxdata arrives as a JSON string inside the response, so it has to be parsed a
                // second time.
                val wxData = JSONObject(jsonObject.getString("wxdata"))
                // The order id is stored and persisted through updateEntry before the payment
                // request is sent.
                LingoSkillApplication.AppSettings.current().orderId = jsonObject.getString("orderid")
                LingoSkillApplication.AppSettings.current().updateEntry("orderId")

                val req = PayReq()
                req.appId = wxData.getString("appid")
                req.partnerId = wxData.getString("partnerid")
                req.prepayId = wxData.getString("prepayid")
                req.nonceStr = wxData.getString("noncestr")
                req.timeStamp = wxData.getString("timestamp")
                req.packageValue = wxData.getString("package")
                req.sign = wxData.getString("sign")
                UiUtils.showToast(R.string.promt_go_wx_billing_page)
                // If wxApi() returns null, no request is sent, but the flags below are still
                // reset.
                LingoSkillApplication.wxApi()?.sendReq(req)
                LingoSkillApplication.payInProgress = false
                viewModel.dialogState.setValue(0)
            }

        }
    }
}
