/*
 * Handles the two product-detail buttons of a store fragment. On the purchase path, a logged-out
 * user is sent to authentication. Otherwise the price is formatted and a payment event logged, a
 * progress dialog kept on the fragment is shown, and a JSON buy request is sent whose result
 * reaches PayResultConsumer on the main thread. The free path opens a popup with the product's
 * remote tips image. Both paths log a click event keyed by purchase_productid.
 */
package unnamed

import app.util.DimenUtils
import android.view.View
import app.login.config.LoginLayoutStyle
import app.ui.callback.PayResultConsumer
import app.util.SaveCodePopup
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.`object`.DeerProduct
import com.ralnedex.lingoskill.ui.base.DeerStoreProductFragment
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Click handler for a store product: mode 0 starts a purchase, mode 1 shows the free-offer image.
 * target must be a DeerStoreProductFragment and product a DeerProduct. Any other mode throws
 * NullPointerException.
 */
class ProductClickListener(@JvmField val mode: Int, @JvmField val target: Any, @JvmField val product: Any) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                VdsAgent.onClick(this, view)
                if (LingoSkillApplication.env.isUnloginUser()) {
                    // showLoginView is cleared before startAuth. If paymentHelper is null, the
                    // click does nothing else.
                    LingoSkillApplication.showLoginView = false
                    val paymentHelper = (target as DeerStoreProductFragment).paymentHelper
                    if (paymentHelper != null) {
                        paymentHelper.startAuth(LoginLayoutStyle.FULL_PORT)
                    }
                } else {
                    val fragment = (target as DeerStoreProductFragment)
                    // Price is divided by 100 as a float, so 1990 gives "19.9" and 2000 gives
                    // "20.0" before trimming.
                    var priceString = ((product as DeerProduct).price / 100.0f).toString() + ""
                    // Drop trailing zeros and a dangling decimal point
                    if (priceString.indexOf(".") > 0) {
                        // Trimming runs only when a dot appears after the first character. For
                        // "20.0", the trailing zeros are removed and then the dot, giving "20";
                        // "19.9" is unchanged.
                        priceString = priceString.replace(Regex("0+?$"), "").replace(Regex("[.]$"), "")
                    }
                    fragment.priceText = "¥$priceString"
                    val purchaseMap = HashMap<String, String>()
                    purchaseMap["userid"] = LingoSkillApplication.env.uid
                    purchaseMap["item"] = (product as DeerProduct).purchase_productid
                    // The orderid field carries the current local time formatted to the second.
                    purchaseMap["orderid"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                    // Amount is the trimmed price with the yen sign removed, so it matches
                    // priceText exactly.
                    purchaseMap["amount"] = fragment.priceText.replace("¥", "")
                    MobclickAgent.onEvent(fragment.requireContext(), "__submit_payment", purchaseMap)

                    fragment.purchaseProductId = (product as DeerProduct).purchase_productid
                    // The progress dialog is built only once and kept in glideManager, so later
                    // clicks show the same instance again.
                    if (fragment.glideManager == null) {
                        val fragment2 = fragment
                        val materialDialogBuilder1 = MaterialDialog.Builder(fragment2.requireContext())
                        materialDialogBuilder1.content(fragment2.getString(R.string.please_wait))
                        materialDialogBuilder1.progress(true, 0)
                        materialDialogBuilder1.progressIndeterminateStyle(false)
                        val materialDialog3 = MaterialDialog(materialDialogBuilder1)
                        fragment2.glideManager = materialDialog3
                    }
                    val materialDialog2 = fragment.glideManager
                    if (materialDialog2 != null) {
                        materialDialog2.show()
                    }
                    val instantiate = UserInfoService()
                    val obj = JSONObject()
                    obj.put("uid", LingoSkillApplication.env.uid)
                    // Both product_id and buy_item_name take the purchaseProductId set just above,
                    // so the request names the clicked product.
                    obj.put("product_id", fragment.purchaseProductId)
                    obj.put("from", "androidapp")
                    obj.put("buy_item_name", fragment.purchaseProductId)
                    // The request runs on io and delivers on the main thread. bindToLifecycle ends
                    // the stream with the fragment's lifecycle. Results go to PayResultConsumer,
                    // and errors are only printed.
                    val disposableObserver = instantiate.buyWithWxStore(obj.toString()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(fragment.bindToLifecycle()).subscribe(PayResultConsumer(fragment), Throwable::printStackTrace)
                    DimenUtils.addTo(disposableObserver, fragment.resourceManager)
                    // This buy event is logged once the request has been started, before any
                    // result arrives.
                    MobclickAgent.onEvent(fragment.requireContext(), "Click_Detail_" + (product as DeerProduct).purchase_productid + "_Buy_Now")
                }
                return
            }
            1 -> {

                VdsAgent.onClick(this, view)
                val fragment = (target as DeerStoreProductFragment)
                // The popup needs the hosting activity as an RxAppCompatActivity; any other
                // activity type throws ClassCastException here.
                val saveCodePopup = SaveCodePopup(fragment.requireActivity() as RxAppCompatActivity)
                saveCodePopup.showRemoteImage((product as DeerProduct).promote_image_free_tips)
                MobclickAgent.onEvent(fragment.requireContext(), "Click_Detail_" + (product as DeerProduct).purchase_productid + "_Get_Free")
                return
            }
            else -> throw NullPointerException()
        }
    }
}
