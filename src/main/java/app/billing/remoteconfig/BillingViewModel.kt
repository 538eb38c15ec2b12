/*
 * Runs purchase requests and membership checks for the billing screens. Each request body is a
 * JSON string, sent on the Rx IO scheduler and observed on the Android main thread. The resulting
 * subscription goes to DimenUtils.addTo with the shared disposables so that onCleared can dispose
 * it. resolveProductKey needs no network and turns a sale-rule product type plus the current
 * keyLanguage into a product key string.
 */
package app.billing.remoteconfig

import app.util2.CommonUtils
import app.util.DimenUtils
import android.app.Activity
import app.achievement.BillingManager
import app.util.DisposableHolder
import com.google.gson.Gson
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.`object`.BillingStatus
import com.ralnedex.lingoskill.`object`.SaleRuleProductItem
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class BillingViewModel : ViewModel() {

    val disposables = DisposableHolder()
    /**
     * Set to 1 before each request; WxPayConsumer and the status handlers below set it back to 0.
     * setValue must run on the main thread, which the observeOn calls ensure for these handlers.
     */
    val dialogState: MutableLiveData<Int> = MutableLiveData()

    public override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Chooses the order call by install channel. The "xiaomi" channel sends mi_uid through
     * preBuyAppXiaomi2 and hands the result to PayOrderConsumer. Every other channel sends uid
     * plus buy_item_name through buyWithWx and hands the result to WxPayConsumer. Both send
     * productId and from "androidapp".
     */
    fun purchaseProduct(productId: String, activity: Activity) {
        if (LingoSkillApplication.AppSettings.current().channelName == "xiaomi") {
            dialogState.setValue(1)
            val disposable = UserInfoService().preBuyAppXiaomi2(
                (JSONObject().apply {
                    put(
                        "mi_uid",
                        LingoSkillApplication.AppSettings.current().miUid
                    )
                    put("product_id", productId)
                    put("from", "androidapp")
                }).toString()
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PayOrderConsumer(this, activity, productId), FunctionConsumer(PrintStackTraceFunction))
            // Handing the subscription to disposables lets onCleared dispose it if the ViewModel
            // is cleared before the response arrives.
            DimenUtils.addTo(disposable, disposables)
        } else {
            dialogState.setValue(1)
            val disposable = UserInfoService().buyWithWx(
                (JSONObject().apply {
                    put(
                        "uid",
                        LingoSkillApplication.AppSettings.current().uid
                    )
                    put("product_id", productId)
                    put("from", "androidapp")
                    put("buy_item_name", productId)
                }).toString()
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(WxPayConsumer(this), FunctionConsumer(PrintStackTraceAction))
            DimenUtils.addTo(disposable, disposables)
        }
    }

    /**
     * Maps a product to its store key. multi* types map to fixed basic_member_* keys. single*
     * types join a language prefix chosen from keyLanguage with a duration suffix: keyLanguage 5
     * with singleQuarter gives frcn_group_month_3, and with singleLifetime gives frcn_lifetime.
     * Any other productType falls back to basic_member_lifetime.
     */
    fun resolveProductKey(productItem: SaleRuleProductItem): String {
        return when (productItem.productType) {
            "multiMonth" -> {
                "basic_member_1_month"
            }
            "multiQuarter" -> {
                "basic_member_3_month"
            }
            "multiHalfYear" -> {
                "basic_member_6_month"
            }
            "multiAnnual" -> {
                "basic_member_12_month"
            }
            "multiLifetime" -> {
                "basic_member_lifetime"
            }
            "singleQuarter" -> {
                // The same keyLanguage-to-prefix table is repeated in all five single* branches,
                // so a language code change must be made in each one.
                StringBuilder().append(
                    when (LingoSkillApplication.AppSettings.current().keyLanguage) {
                        2, 13, 20 -> "krcn"
                        1, 12, 19 -> "jpcn"
                        3, 18 -> "encn"
                        25, 26 -> "ara"
                        4, 14 -> "escn"
                        5, 15 -> "frcn"
                        8, 17 -> "ptcn"
                        21, 22 -> "rucn"
                        6, 16 -> "decn"
                        23, 24 -> "itcn"
                        else -> ""
                    }
                ).append("_group_month_3").toString()
            }
            "singleHalfYear" -> {
                StringBuilder().append(
                    when (LingoSkillApplication.AppSettings.current().keyLanguage) {
                        2, 13, 20 -> "krcn"
                        1, 12, 19 -> "jpcn"
                        3, 18 -> "encn"
                        25, 26 -> "ara"
                        4, 14 -> "escn"
                        5, 15 -> "frcn"
                        8, 17 -> "ptcn"
                        21, 22 -> "rucn"
                        6, 16 -> "decn"
                        23, 24 -> "itcn"
                        else -> ""
                    }
                ).append("_group_month_6").toString()
            }
            "singleMonth" -> {
                StringBuilder().append(
                    when (LingoSkillApplication.AppSettings.current().keyLanguage) {
                        2, 13, 20 -> "krcn"
                        1, 12, 19 -> "jpcn"
                        3, 18 -> "encn"
                        25, 26 -> "ara"
                        4, 14 -> "escn"
                        5, 15 -> "frcn"
                        8, 17 -> "ptcn"
                        21, 22 -> "rucn"
                        6, 16 -> "decn"
                        23, 24 -> "itcn"
                        else -> ""
                    }
                ).append("_group_month_1").toString()
            }
            "singleLifetime" -> {
                StringBuilder().append(
                    when (LingoSkillApplication.AppSettings.current().keyLanguage) {
                        2, 13, 20 -> "krcn"
                        1, 12, 19 -> "jpcn"
                        3, 18 -> "encn"
                        25, 26 -> "ara"
                        4, 14 -> "escn"
                        5, 15 -> "frcn"
                        8, 17 -> "ptcn"
                        21, 22 -> "rucn"
                        6, 16 -> "decn"
                        23, 24 -> "itcn"
                        else -> ""
                    }
                ).append("_lifetime").toString()
            }
            "singleAnnual" -> {
                StringBuilder().append(
                    when (LingoSkillApplication.AppSettings.current().keyLanguage) {
                        2, 13, 20 -> "krcn"
                        1, 12, 19 -> "jpcn"
                        3, 18 -> "encn"
                        25, 26 -> "ara"
                        4, 14 -> "escn"
                        5, 15 -> "frcn"
                        8, 17 -> "ptcn"
                        21, 22 -> "rucn"
                        6, 16 -> "decn"
                        23, 24 -> "itcn"
                        else -> ""
                    }
                ).append("_group_month_12").toString()
            }
            else -> "basic_member_lifetime"
        }
    }

    /**
     * Asks the server for the user's purchase status and caches it per language through
     * BillingManager. A status-0 response is expected to carry user_purchase_status, an object
     * keyed by language whose values parse as BillingStatus.
     */
    fun checkSubscriptionStatus(activity: Activity) {
        dialogState.setValue(1)
        // Unlike purchaseProduct, this request sends from as "android".
        val disposable = UserInfoService().fetchUserStatus((JSONObject().apply {
            put("uid", LingoSkillApplication.AppSettings.current().uid)
            put("from", "android")
        }.toString())).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.functions.Consumer<Any> {
                override fun accept(t: Any) {
                    // The cast and JSON calls can throw. In RxJava 2 an exception thrown inside
                    // this consumer disposes the stream and goes to the error consumer below,
                    // which still resets dialogState.
                    val body = (t as LingoResponse).body
                    val jsonObject = JSONObject(body)
                    if (jsonObject.getInt("status") == 0) {
                        // getJSONObject throws a JSONException when the field is missing, so a
                        // status-0 response without it also ends in the error consumer.
                        val purchaseJsonObject = jsonObject.getJSONObject("user_purchase_status")
                        purchaseJsonObject?.let { json ->
                            val keys = json.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                if (key != null) {
                                    val jsonString =
                                        json.getJSONObject(key).toString()
                                    val status = Gson().fromJson(
                                        jsonString,
                                        BillingStatus::class.java
                                    )
                                    // The map key, not a field inside the JSON, supplies
                                    // keyLanguage, so each saved entry is tagged with the language
                                    // it was listed under.
                                    status.keyLanguage = key
                                    BillingManager.getInstance().saveStatus(status)
                                }
                            }

                            // Runs only after every entry has been saved; when it passes, the
                            // activity is closed and event code 12 is posted on the default
                            // EventBus.
                            if (BillingManager.getInstance().isMember()) {
                                dialogState.setValue(0)
                                activity.finish()
                                CommonUtils.postEvent(12, EventBus.getDefault())
                            }
                        }
                    }
                    // Reached on every emission that does not throw, so the flag returns to 0 even
                    // for a non-zero status or a non-member.
                    dialogState.setValue(0)
                }
            }, object : io.reactivex.functions.Consumer<Throwable> {
                // The error is dropped after the flag is cleared; the caller gets no other signal.
                override fun accept(t: Throwable?) {
                    dialogState.setValue(0)
                }
            })
        DimenUtils.addTo(disposable, disposables)
    }

}
