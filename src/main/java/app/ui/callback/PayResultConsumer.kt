/*
 * Checks a server order reply and hands it to WeChat Pay. A status of 0 leads to a signature check
 * over the reply fields and the current uid. Only a matching signature lets the order id be saved
 * and a PayReq be built from the nested wxdata. A toast is then shown and the request goes to the
 * WeChat API.
 */
package app.ui.callback

import android.widget.Toast
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.LingoSkillApplication.Companion.get
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.DeerStoreProductFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import app.base.rx.UiUtils
import app.base.BaseApplication

class PayResultConsumer<T>(private val fragment: DeerStoreProductFragment) : Consumer<T> {
    @Throws(JSONException::class)
    override fun accept(postBack: T) {
        // A non-LingoResponse value or a null body makes the cast or the JSON parse throw to the
        // subscriber.
        val response = postBack as LingoResponse
        val json = JSONObject(response.body)
        if (json.getInt("status") == 0) {
            // The fields are joined in a fixed order as key=value pairs with '&', ending with the
            // local uid. An example is result_code=ok&orderid=7&...&uid=u1, which is then
            // upper-cased.
            val sb = StringBuilder()
            sb.append("result_code=").append(json.getString("result_code")).append("&")
            sb.append("orderid=").append(json.getString("orderid")).append("&")
            sb.append("servertime=").append(json.getString("servertime")).append("&")
            sb.append("status=").append(json.getString("status")).append("&")
            sb.append("error=").append(json.getString("error")).append("&")
            sb.append("noncestr=").append(json.getString("noncestr")).append("&")
            sb.append("uid=").append(get().uid)
            // The comparison is exact and case-sensitive against deer_sign; on a mismatch nothing
            // happens and no message is shown.
            if (sb.toString().toUpperCase() == json.getString("deer_sign")) {
                // wxdata is a JSON object carried as a string, so it is parsed a second time.
                val wxdata = JSONObject(json.getString("wxdata"))
                get().orderId = json.getString("orderid")
                get().updateEntry("orderId")

                val req = PayReq()
                req.appId = wxdata.getString("appid")
                req.partnerId = wxdata.getString("partnerid")
                req.prepayId = wxdata.getString("prepayid")
                req.nonceStr = wxdata.getString("noncestr")
                req.timeStamp = wxdata.getString("timestamp")
                req.packageValue = wxdata.getString("package")
                req.sign = wxdata.getString("sign")

                val msg = fragment.getString(R.string.promt_go_wx_billing_page)
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.AppContext, msg, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(msg)
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val msgApi = LingoSkillApplication.getWxApi()
                // If no WeChat API is available, the request is skipped, but the flag below is
                // still set.
                msgApi?.sendReq(req)
                LingoSkillApplication.useDeerApi = true
                if (fragment.glideManager != null) {
                    fragment.glideManager!!.dismiss()
                }
            }
        }
    }

}
