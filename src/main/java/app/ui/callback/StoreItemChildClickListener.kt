/*
 * Handles child-view taps in the store list by product position. The buy button sends a user who
 * is not logged in to auth. Otherwise it formats the price, logs analytics and stores price and
 * product id on [DeerStoreFragment]. It then shows a blocking progress dialog and posts a purchase
 * request whose reply goes to [WxPayResponseConsumer]. Any other child view looks up the matching
 * deer product and shows its free-tips image in a [SaveCodePopup].
 */
package app.ui.callback

import android.view.View
import app.login.config.LoginLayoutStyle
import app.util.SaveCodePopup
import cn.quavovia.R
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.ui.base.DeerStoreFragment
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

/** Handles the "buy now" and "get free" buttons of the store's product items. */
class StoreItemChildClickListener(private val fragment: DeerStoreFragment) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // The position indexes fragment.products directly, so it must be in range for that list.
        val data = fragment.products[i]
        if (view.id == R.id.tv_buy_now) {
            if (LingoSkillApplication.env.isUnloginUser) {
                LingoSkillApplication.autoLogin = false
                fragment.loginPopup?.startAuth(LoginLayoutStyle.FULL_PORT)
            } else {
                // strip trailing zeros and a trailing dot from the price
                var priceText = (data.price / 100.0f).toString()
                // price is in cents: 1990 becomes 19.9 and is kept as is, while 10000 becomes
                // 100.0, loses its trailing zero to give 100., and then loses the dot to give 100.
                if (priceText.indexOf(".") > 0) {
                    priceText = priceText.replace(Regex("0+?$"), "").replace(Regex("[.]$"), "")
                }
                // The currency sign is kept on the fragment; the amount sent to analytics strips
                // it again.
                fragment.price = "¥" + priceText
                val map = HashMap<String, String>()
                map["userid"] = LingoSkillApplication.env.uid
                map["item"] = data.purchase_productid
                // The order id is just the local time to the second, so two taps in the same
                // second share it.
                map["orderid"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                map["amount"] = fragment.price.replace("¥", "")
                MobclickAgent.onEvent(fragment.requireContext(), "__submit_payment", map)
                val productid = data.purchase_productid
                fragment.productId = productid
                // The dialog is built once as non-cancelable and shown again on later taps.
                if (fragment.progressDialog == null) {
                    fragment.progressDialog = MaterialDialog.Builder(fragment.requireContext())
                        .content(fragment.getString(R.string.please_wait))
                        .progress(true, 0)
                        .cancelable(false)
                        .show()
                } else {
                    fragment.progressDialog?.show()
                }
                // The request's disposable is held in the fragment's resourceManager in addition
                // to the lifecycle binding.
                fragment.resourceManager.add(
                    UserInfoService().buyWithWxStore(
                        JSONObject().also {
                            it.put("uid", LingoSkillApplication.env.uid)
                            it.put("product_id", productid)
                            it.put("from", "androidapp")
                            it.put("buy_item_name", productid)
                        }.toString()
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(fragment.bindToLifecycle())
                        .subscribe(
                            WxPayResponseConsumer(fragment),
                            FunctionConsumer32 { t: Throwable ->
                                t.printStackTrace()
                                // The non-cancelable dialog is dismissed on error so it does not
                                // stay over the screen.
                                fragment.progressDialog?.dismiss()
                            })
                )
                // Sent right after subscribing, so it counts the tap whether or not the purchase
                // request succeeds.
                MobclickAgent.onEvent(
                    fragment.requireContext(),
                    "Click_Item_" + data.purchase_productid + "_Buy_Now"
                )
            }
        } else {
            // first throws NoSuchElementException when no deer product shares this item's
            // productid.
            val deerProduct = fragment.deerProducts.first { it.productid == data.productid }
            MobclickAgent.onEvent(
                fragment.requireContext(),
                "Click_Item_" + data.purchase_productid + "_Get_Free"
            )
            // The cast requires the hosting activity to be an RxAppCompatActivity and throws
            // ClassCastException otherwise.
            SaveCodePopup(fragment.requireActivity() as RxAppCompatActivity).showRemoteImage(deerProduct.promote_image_free_tips)
        }
    }
}
