/*
 * Receives the result code of the SDK payment launched by MiPayLaunchConsumer. Code -4006 makes it
 * ask the server for the transaction matching the stored mi_uid, the product and the order id. A
 * status 0 reply with result_code SUCCESS then posts events 11 and 21 through CommonUtils. Every
 * other code only dismisses the fragment's progress indicator.
 */
package app.billing

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.xiaomi.gamecenter.sdk.OnPayProcessListener
import app.util2.CommonUtils
import app.util.DimenUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

//小米支付的小米支付回调
class PayProcessListener(private val parent: MiPayLaunchConsumer, private val cpOrderId: String) : OnPayProcessListener {

    //这是小米这边有了结果进行的action
    override fun finishPayProcess(code: Int, message: String?) {
        when (code) {
            -4006 -> {
                //向服务器查询小米用户的交易记录
                val disposable = UserInfoService().checkXiaomiTransaction(CommonUtils.putTwoAndToString(JSONObject().apply {
                    put("mi_uid", LingoSkillApplication.env.miUid)
                    put("productid", parent.productId)
                }, "cpOrderId", cpOrderId, "from", "androidapp")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    val response = it as LingoResponse
                    parent.fragment.dismissProgress()
                    val data = JSONObject(response.body)
                    val status = data.getInt("status")
                    if (status == 0 && data.getString("result_code") == "SUCCESS") {
                        val m = CommonUtils.postLessonEvent(11, EventBus.getDefault())
                        CommonUtils.postEvent(21, m)
                    }
                }, {
                    parent.fragment.dismissProgress()
                })
                val fragment: BaseFragment = parent.fragment
                // The running subscription is registered with the fragment's resourceManager.
                DimenUtils.addTo(disposable, fragment.resourceManager)
            }
            else -> {
                parent.fragment.dismissProgress()
                parent.fragment.tag
            }
        }
    }
}
