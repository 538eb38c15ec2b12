/*
 * Handles a tap on the lifetime price. A guest user is sent to full-portrait login instead. A
 * signed-in user gets a payment-submission analytics event, has the product id and the shown price
 * stored on the fragment's view model, and starts the Mi purchase on the xiaomi channel or the
 * regular purchase otherwise.
 */
package app.billing

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import com.umeng.analytics.MobclickAgent
import app.login.config.LoginLayoutStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class LifeTimePriceClickListener(private val parent: PolyglotPriceConsumer) : View.OnClickListener {//传进一个PolyglotPriceConsumer，里面有个fragment
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val appSetting = LingoSkillApplication.env
        // The early return means guests produce neither an analytics event nor a purchase.
        if (appSetting.isUnloginUser){//未登录用户，还要跳到登陆页面登陆
            LingoSkillApplication.isLogin = false
            val login = parent.fragment.orientationHelper
            login?.startAuth(LoginLayoutStyle.FULL_PORT)
            return //直接返回
        }
        val data = HashMap<String,String>()
        val uid: String = appSetting.uid
        data["userid"] = uid                                //用户id
        data["item"] = parent.productId                     //订阅类别id
        // The order id is only the local time to the second, so two taps within one second share
        // it.
        val sdf =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        val date = Date();
        val time = sdf.format(date)
        data["orderid"] =  time                             //提交支付的唯一标识（日期）
        // The amount is the on-screen lifetime price with its ¥ sign removed, so it reflects
        // whatever text tv_price_life currently holds.
        data["amount"] = (parent.fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_price_life)).text.toString().replace("¥","") //订阅消费计划金额

        MobclickAgent.onEvent(parent.fragment.requireContext(), "__submit_payment", data) //购买产品
        parent.fragment.getViewModel().countdownText = parent.productId
        parent.fragment.getViewModel().countdownTextCn = (parent.fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_price_life)).text.toString()
        if (appSetting.channelName == "xiaomi"){
            AllSubscriptionPolyglotFragment2.purchaseMiProduct(parent.fragment, parent.productId)
        }else{
            AllSubscriptionPolyglotFragment2.purchaseProduct(parent.fragment, parent.productId)
        }
    }
}
