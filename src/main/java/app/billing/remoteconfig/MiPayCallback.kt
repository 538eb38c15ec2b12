/*
 * Receives the result of a Xiaomi payment started by PayOrderConsumer and turns it into dialog
 * state and EventBus posts. For -4006, the order is checked on an IO thread by Xiaomi user id,
 * product and cpOrderId, and the result is handled on the main thread. Any other code closes the
 * dialog and posts event 23. Every path sets the host's dialogState to 0, and the check's
 * subscription is added to the host's disposables.
 */
package app.billing.remoteconfig

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.xiaomi.gamecenter.sdk.OnPayProcessListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.util.addTo
import app.util2.CommonUtils.postEvent
import app.util2.CommonUtils.postLessonEvent

/**
 * orderId is the cpOrderId taken from the order creation response.
 */
class MiPayCallback(
    val payRequest: PayOrderConsumer<*>,
    val orderId: String
) :
    OnPayProcessListener {
    override fun finishPayProcess(code: Int, s: String?) {
        when (code) {
            // -4006: ask the server for the order's state before reporting the result
            -4006 -> {
                val service = UserInfoService()
                val body = JSONObject().also {
                    it.put("mi_uid", LingoSkillApplication.get().miUid)
                    it.put("productid", payRequest.productId)
                    it.put("cpOrderId", orderId)
                    it.put("from", "androidapp")
                }.toString()
                service
                    .checkXiaomiTransaction(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The dialog is reset before parsing, so it closes whatever the status is.
                        payRequest.host.dialogState.setValue(0)
                        val jsonObject = JSONObject((it as LingoResponse).body)
                        // Events are posted only for status 0 with result_code SUCCESS; any other
                        // reply only closes the dialog.
                        if (jsonObject.getInt("status") == 0) {
                            val resultCode = jsonObject.getString("result_code")
                            if (resultCode == "SUCCESS") {
                                // Lesson event 11 is posted first, and event 21 is posted with the
                                // value that call returns.
                                postEvent(21, postLessonEvent(11, EventBus.getDefault()))
                            }
                        }
                    }, {
                        // A failed check resets the dialog and posts no event.
                        payRequest.host.dialogState.setValue(0)
                    }).addTo(payRequest.host.disposables)
            }
            else -> {
                payRequest.host.dialogState.setValue(0)
                postEvent(23, EventBus.getDefault())
            }
        }
    }

}
