/*
 * Listener for the Xiaomi game center SDK's payment result, tied to a MiPayOrderConsumer and its
 * order id. Code -4006 sends mi_uid, productid, cpOrderId and "from" to the server to confirm the
 * transaction. The reply is handled on the main thread and only posts events when status is 0 and
 * result_code is "SUCCESS". Every other code dismisses the loading dialog and posts event code 23.
 */
package app.billing

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.xiaomi.gamecenter.sdk.OnPayProcessListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.util2.CommonUtils

class XiaomiPayListener(
    private val payStarter: MiPayOrderConsumer,
    private val orderId: String
) :
    OnPayProcessListener {

    override fun finishPayProcess(code: Int, msg: String?) {
        when (code) {
            -4006 -> {// confirm the transaction with the server
                val disposable = UserInfoService().checkXiaomiTransaction(
                    JSONObject().also {
                        it.put(
                            "mi_uid",
                            LingoSkillApplication.getAppSettings().miUid
                        )
                        it.put("productid", payStarter.productId)
                        it.put("cpOrderId", orderId)
                        it.put("from", "androidapp")
                    }.toString()
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        val lingoResponse = it as LingoResponse
                        // The loading dialog is dismissed before the body is parsed, so it closes
                        // even if parsing then throws.
                        payStarter.fragment.dismissLoadingDialog()
                        val dataJson = JSONObject(lingoResponse.body)
                        if (dataJson.getInt("status") == 0 &&
                            dataJson.getString("result_code") == "SUCCESS"
                        ) {
                            // As an argument, postLessonEvent(11, ...) runs first, and event code
                            // 21 is then posted with what it returns.
                            CommonUtils.postEvent(
                                21,
                                CommonUtils.postLessonEvent(
                                    11,
                                    EventBus.getDefault()
                                )
                            )
                        }
                    }, Consumer {
                        // On a request error, the dialog is dismissed and no event is posted.
                        payStarter.fragment.dismissLoadingDialog()
                    })
                // The subscription is added to the fragment's disposables, so the fragment can
                // dispose it while the confirmation is still pending.
                payStarter.fragment.disposables.add(disposable)
            }
            else -> {
                payStarter.fragment.dismissLoadingDialog()
                CommonUtils.postEvent(
                    23,
                    EventBus.getDefault()
                )
                val smallPic = payStarter.fragment.helpCenterPicUrl
            }
        }
    }
}
