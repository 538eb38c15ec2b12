/*
 * Turns a payment-order response into a WeChat pay request. When status is 0, it rebuilds an
 * '&'-joined string from the response fields plus the local uid, derives a signature with
 * CommonUtils.uppercaseFromJson and compares it with deer_sign. Only on a match does it save the
 * order id, fill a PayReq from the nested wxdata object, show a toast, send the request through
 * the app's WeChat API and dismiss the fragment's progress dialog. Any other status or a
 * mismatched signature changes nothing and leaves the progress dialog open.
 */
package app.ui.callback

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.util.DimenUtils
import app.util2.CommonUtils
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.DeerStoreFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal class WxPayResponseConsumer(private val fragment: DeerStoreFragment) : Consumer<Any> {

      @Throws(Exception::class)
      override fun accept(lingoResponse: Any) {
            val jsonObject = JSONObject((lingoResponse as LingoResponse).body)
            val status = jsonObject.getInt("status")
            if (status == 0) {
                  // Field order is fixed: result_code, orderid, servertime, status, error,
                  // noncestr, then uid, with '&' between each. Changing the order or the
                  // separators changes the string used for the signature.
                  val builder = StringBuilder()
                  DimenUtils.appendKeyValue(builder, "result_code=", jsonObject.getString("result_code"))
                  builder.append("&")
                  DimenUtils.appendKeyValue(builder, "orderid=", jsonObject.getString("orderid"))
                  builder.append("&")
                  DimenUtils.appendKeyValue(builder, "servertime=", jsonObject.getString("servertime"))
                  builder.append("&")
                  DimenUtils.appendKeyValue(builder, "status=", jsonObject.getString("status"))
                  builder.append("&")
                  DimenUtils.appendKeyValue(builder, "error=", jsonObject.getString("error"))
                  builder.append("&")
                  DimenUtils.appendKeyValue(builder, "noncestr=", jsonObject.getString("noncestr"))
                  builder.append("&")
                  DimenUtils.appendKeyValue(builder, "uid=", LingoSkillApplication.appSettings().uid)
                  val local = CommonUtils.uppercaseFromJson(builder, "null cannot be cast to non-null type java.lang.String", "(this as java.lang.String).toUpperCase()", jsonObject, "deer_sign")

                  // Only a match with the server's deer_sign lets the payment proceed.
                  if (local == jsonObject.getString("deer_sign")) {
                        val wxData = JSONObject(jsonObject.getString("wxdata"))
                        // The order id is stored and persisted before the pay request is sent.
                        LingoSkillApplication.appSettings().orderId = jsonObject.getString("orderid")
                        LingoSkillApplication.appSettings().updateEntry("orderId")
                        // Each PayReq field is copied verbatim from wxdata. getString throws on
                        // any missing key, which stops the call before the request is sent.
                        val request = PayReq()
                        request.appId = wxData.getString("appid")
                        request.partnerId = wxData.getString("partnerid")
                        request.prepayId = wxData.getString("prepayid")
                        request.nonceStr = wxData.getString("noncestr")
                        request.timeStamp = wxData.getString("timestamp")
                        request.packageValue = wxData.getString("package")
                        request.sign = wxData.getString("sign")
                        val prompt = fragment.getString(R.string.promt_go_wx_billing_page)
                        try {
                              // The shared UiUtils toast is created once and then reused with new
                              // text. A failure while showing it is caught and printed, so the pay
                              // request is still sent.
                              if (UiUtils.toast == null) {
                                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), prompt, Toast.LENGTH_SHORT)
                              }
                              UiUtils.toast!!.setText(prompt)
                              UiUtils.toast!!.show()
                              VdsAgent.showToast(UiUtils.toast)
                        } catch (e: Exception) {
                              e.printStackTrace()
                        }

                        // If wxApi() returns null, no request is sent, but useDeerApi is still set
                        // and the dialog still dismissed.
                        LingoSkillApplication.wxApi()?.sendReq(request)
                        LingoSkillApplication.useDeerApi = true
                        fragment.progressDialog?.dismiss()
                  }
            }
      }
}
