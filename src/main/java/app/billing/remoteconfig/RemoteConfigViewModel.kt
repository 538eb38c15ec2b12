/*
 * Backs the subscription pages. It reads a cached billing page config from remoteConfig.json in
 * the app data dir and keeps it only while its sale window is open. It then publishes the config
 * through billingConfig and starts a countdown that the pages read as formatted strings.
 * fetchRemoteConfig downloads a newer config into that same file, but the file is only read again
 * by a later loadBillingConfig call, such as the one in init. Purchase state comes from the shared
 * BillingManager instance, created on first use. Rx subscriptions go into resourceHolder and are
 * released with the timer in onCleared.
 */
package app.billing.remoteconfig

import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ralnedex.lingoskill.LingoSkillApplication
import app.util.DisposableHolder
import app.util.addTo
import app.ui.learn.value.EndIndex
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import app.achievement.BillingManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import supportapi.MessageApi
import supportsdk.config.SupportConfig
import net.ellazo.ResultCallback
import supportsdk.request.RequestManager
import app.util2.CommonUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar

class RemoteConfigViewModel : ViewModel() {
    /**
     * Set in loadBillingConfig just before a countdown starts, and used as "now" for both
     * countdown lengths, so startCountdownToMidnight depends on it being set first.
     */
    private var lastCheckTime: Long = 0L
    /**
     * Only one timer runs at a time: startCountdown cancels the previous one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null
    var countdownText = ""
    var countdownTextCn = ""
    /**
     * The display string split on spaces, for example "05 : 07 : 09" becomes five parts with the
     * colons as separate entries; an empty list once the timer finishes.
     */
    var countdownParts = MutableLiveData<List<String>>()
    /**
     * The Chinese display split the same way, for example "05 时 07 分 09 秒" becomes six parts.
     */
    var countdownPartsCn = MutableLiveData<List<String>>()
    var countdownDisplay = MutableLiveData<String>()
    /**
     * Written from the network callback with postValue, so it may be set off the main thread.
     */
    var messageCount = MutableLiveData<Int>()

    val currentFragment = MutableLiveData<Fragment?>()

    /**
     * Holds the subscriptions from loadBillingConfig and fetchRemoteConfig, so disposing it in
     * onCleared stops their results from arriving afterwards.
     */
    private val resourceHolder = DisposableHolder()

    /**
     * Starts as true so both derived LiveData compute once as soon as they are observed; setting
     * any value again reruns the purchase checks.
     */
    val loadTrigger = MutableLiveData<Boolean>().apply { value = true }

    /**
     * Each trigger value starts a loader that asks BillingManager on the IO dispatcher. It emits
     * only when the answer differs from the last emitted value, or when nothing has been emitted
     * yet. Example: the last value was true and the manager still says true, so the result is null
     * and nothing is emitted.
     */
    val hasPurchased: LiveData<Boolean> = Transformations.switchMap(loadTrigger) {
        liveData {
            val purchased = withContext(Dispatchers.IO) {
                // Double-checked creation of the shared BillingManager; canEnterUnit repeats the
                // same block, so whichever runs first creates it.
                if (BillingManager.instance == null) {
                    synchronized(BillingManager::class.java) {
                        if (BillingManager.instance == null) {
                            BillingManager.instance = BillingManager()
                        }
                    }
                }
                val billingManager = BillingManager.instance!!
                val isPurchased = billingManager.hasPurchased()
                val lastValue = lastPurchasedValue()
                var result: Boolean? = null
                if (lastValue != null) {
                    if (lastValue != isPurchased) {
                        result = isPurchased
                    }
                } else {
                    result = isPurchased
                }
                result
            }
            // emit only when the purchase state changed
            if (purchased != null) {
                emit(purchased)
            }
        }
    }

    /** The last emitted purchase state (read by hasPurchased's own loader). */
    private fun lastPurchasedValue(): Boolean? = hasPurchased.value

    /**
     * Recomputed for each trigger value by Transformations.map, which runs on the main thread, so
     * hasPurchased is called synchronously there. It is true only for a user who has not purchased
     * and for whom env.hasEnterUnit is set.
     */
    val canEnterUnit: LiveData<Boolean> = Transformations.map(loadTrigger) {
        if (BillingManager.instance == null) {
            synchronized(BillingManager::class.java) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
            }
        }
        val billingManager = BillingManager.instance!!
        !billingManager.hasPurchased() && LingoSkillApplication.env.hasEnterUnit
    }

    /**
     * Posted once per loadBillingConfig: either the cached config while inside its sale window, or
     * a default BillingPageConfig.
     */
    var billingConfig = MutableLiveData<BillingPageConfig>()

    // The subscription pages' prices: unset, the pages keep the prices in their layouts.
    var monthlyPrice = MutableLiveData<String>()
    var priceConfig = MutableLiveData<PriceConfig?>()
    var validSkuIdsLiveData = MutableLiveData<Map<String, Boolean>>()
    var paymentManagerReady = MutableLiveData<Boolean>()

    // The plan chosen on a subscription page and the price it showed, for the payment report.
    var item = ""
    var amount = ""
    var selectedItem = ""
    var selectedPrice = ""

    /**
     * setPrice overwrites any earlier price stored for the same item.
     */
    private val prices = ArrayMap<String, String>()

    fun setPrice(item: String, price: String) {
        prices[item] = price
    }

    /**
     * Loading starts on construction, so billingConfig and the countdown are produced without any
     * call from the page.
     */
    init {
        loadBillingConfig()
    }

    override fun onCleared() {
        resourceHolder.dispose()
        countDownTimer?.cancel()
    }

    /**
     * Does nothing without env.kf5Token. Otherwise it builds a query with message_id and userToken
     * and appends it to MessageApi.MESSAGE_COUNT with the support host filled in. Only the "count"
     * field of a successful reply is used; parse errors are printed and failures are ignored, so
     * messageCount keeps its previous value.
     */
    fun loadMessageCount() {
        if (LingoSkillApplication.env.kf5Token == null) {
            return
        }
        val requestMap: MutableMap<String, String> = ArrayMap()
        requestMap["message_id"] = CommonUtils.getMessageId(LingoSkillApplication.instance!!).toString()

        val requester = RequestManager.getRequester()
        val callback = object : ResultCallback {
            override fun onSuccess(json: String) {
                try {
                    val jObj = JsonParser.parseString(json).asJsonObject
                    val count = jObj.get("count").asInt
                    messageCount.postValue(count)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(json: String?) {}
        }
        requestMap["userToken"] = SupportConfig.getUserToken()
        requester.get(
            String.format(
                MessageApi.MESSAGE_COUNT,
                SupportConfig.getHost()
            ) + MessageApi.buildQuery(requestMap),
            callback
        )
    }

    /**
     * Ticks every 1000 ms and splits the remaining time into days, hours, minutes and seconds.
     * With three or more days left and isMonth false, the days are dropped: 3 d 5 h 7 m 9 s shows
     * "05 : 07 : 09". Otherwise the hours include the days: 1 d 2 h shows "26 : …", and 5 d 0 h
     * shows "120 : …" with a three-digit field.
     */
    fun startCountdown(timeInMillis: Long, isMonth: Boolean) {
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val days = millisUntilFinished / (24 * 60 * 60 * 1000)
                var remainder = millisUntilFinished - days * (24 * 60 * 60 * 1000)
                val hours = remainder / (60 * 60 * 1000)
                remainder -= hours * (60 * 60 * 1000)
                val minutes = remainder / (60 * 1000)
                remainder -= minutes * (60 * 1000)
                val seconds = remainder / 1000

                val display = if (days >= 3 && !isMonth) {
                    "${String.format("%02d", hours)} : ${
                        String.format(
                            "%02d",
                            minutes
                        )
                    } : ${
                        String.format(
                            "%02d",
                            seconds
                        )
                    }"
                } else {
                    "${
                        if (days * 24 + hours < 100) String.format(
                            "%02d",
                            days * 24 + hours
                        ) else String.format("%03d", days * 24 + hours)
                    } : ${
                        String.format(
                            "%02d",
                            minutes
                        )
                    } : ${String.format("%02d", seconds)}"
                }

                // Same rule as the display above, with 时, 分 and 秒 after the numbers in place of
                // the colons.
                val displayCn = if (days >= 3 && !isMonth) {
                    "${String.format("%02d", hours)} 时 ${String.format("%02d", minutes)} 分 ${
                        String.format(
                            "%02d",
                            seconds
                        )
                    } 秒"
                } else {
                    "${
                        if (days * 24 + hours < 100) String.format(
                            "%02d",
                            days * 24 + hours
                        ) else String.format("%03d", days * 24 + hours)
                    } 时 ${String.format("%02d", minutes)} 分 ${String.format("%02d", seconds)} 秒"
                }

                countdownParts.postValue(display.split(" "))
                countdownPartsCn.postValue(displayCn.split(" "))
                countdownDisplay.postValue(display)
            }

            // The finished state: the part lists are emptied and the single display shows "0".
            override fun onFinish() {
                countdownParts.postValue(emptyList())
                countdownPartsCn.postValue(emptyList())
                countdownDisplay.postValue("0")
            }
        }
        countDownTimer?.start()
    }

    /**
     * Runs the file read and date checks on the IO scheduler and delivers on the main thread. A
     * missing or empty file, or malformed JSON, yields a default BillingPageConfig. The config is
     * also replaced by the default when now falls outside its sale window.
     */
    @SuppressLint("SimpleDateFormat")
    fun loadBillingConfig() {
        Observable.fromCallable {
            val file = "${LingoSkillApplication.env.dataDir}remoteConfig.json"
            var json = ""
            try {
                val stream = FileInputStream(file)
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                stream.close()
                json = String(bytes, Charset.forName("UTF-8"))
            } catch (e: Exception) {
                // no cached config yet, the default one is used
            }
            if (json.length > 0) {
                try {
                    Gson().fromJson(json, BillingPageConfig::class.java)
                } catch (e: Exception) {
                    BillingPageConfig()
                }
            } else {
                BillingPageConfig()
            }
        }.subscribeOn(Schedulers.io())
            .map {
                // yyyyMMdd values parse to midnight at the start of that day in the default time
                // zone, so the sale already counts as ended for the whole of its end day.
                val sf = SimpleDateFormat("yyyyMMdd")

                // An empty or unparsable start becomes 0, meaning no lower bound.
                val start = if (it.introPage.saleStartTime.length > 0) {
                    try {
                        sf.parse(it.introPage.saleStartTime)?.time ?: 0L
                    } catch (e: Exception) {
                        0L
                    }
                } else {
                    0L
                }

                // An empty or unparsable end stays at Long.MAX_VALUE, meaning no upper bound.
                var end = Long.MAX_VALUE
                if (it.introPage.saleEndTime.length > 0) {
                    try {
                        end = sf.parse(it.introPage.saleEndTime)?.time ?: 0L
                    } catch (e: Exception) {
                    }
                }

                val now = System.currentTimeMillis()
                // outside the sale period the default config is used
                if (start > now || end < now) {
                    // After the sale has ended, newTimeDiscountBegin is raised to the end time and
                    // persisted; the comparison keeps it from moving backward.
                    if (now > end) {
                        if (LingoSkillApplication.env.newTimeDiscountBegin < end) {
                            LingoSkillApplication.env.newTimeDiscountBegin = end
                            LingoSkillApplication.env.updateEntry("newTimeDiscountBegin")
                        }
                    }
                    BillingPageConfig()
                } else {
                    it
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                billingConfig.postValue(it)

                // The dates are parsed again from the config actually published, which may be the
                // default, to choose the countdown.
                val sf = SimpleDateFormat("yyyyMMdd")

                val start = if (it.introPage.saleStartTime.length > 0) {
                    try {
                        sf.parse(it.introPage.saleStartTime).time
                    } catch (e: Exception) {
                        0L
                    }
                } else {
                    0L
                }

                val end = if (it.introPage.saleEndTime.length > 0) {
                    try {
                        sf.parse(it.introPage.saleEndTime).time
                    } catch (e: Exception) {
                        Long.MAX_VALUE
                    }
                } else {
                    Long.MAX_VALUE
                }

                lastCheckTime = System.currentTimeMillis()

                // With saleCountTimeReal set, or when outside the window or without an end date,
                // the timer counts to the next midnight. Otherwise it counts to the sale end in
                // month mode, so hours include days: 2 d 3 h left shows "51 : mm : ss".
                if (it.saleCountTimeReal) {
                    startCountdownToMidnight()
                } else {
                    if (start > lastCheckTime || end < lastCheckTime || end == Long.MAX_VALUE) {
                        startCountdownToMidnight()
                    } else {
                        startCountdown(end - lastCheckTime, true)
                    }
                }
            }.addTo(resourceHolder)
    }

    /**
     * Sends "from" as "android-" plus the version name; a failed version lookup leaves just
     * "android-", and a failed body build leaves the request body null. On status 0, the
     * remote_config string is parsed as a JSON object and re-serialized into remoteConfig.json.
     * The EndIndex(20) event is posted on the main thread.
     */
    fun fetchRemoteConfig() {
        val service = UserInfoService()

        val jsonParam = JSONObject()
        var from = "android-"
        try {
            val pInfo = LingoSkillApplication.instance!!.packageManager
                .getPackageInfo(LingoSkillApplication.instance!!.packageName, 0)
            from = from + (pInfo.versionName ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        jsonParam.put("from", from)

        var requestBody: PostContent? = null
        try {
            requestBody = service.buildPostContent(jsonParam.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        service.service.retrivalRemoteConfig(requestBody)
            .map { service.getLingoResponse(it) }
            .subscribeOn(Schedulers.io())
            .map { lingoResponse ->
                val jsonObject = JSONObject(lingoResponse.body)
                val status = jsonObject.getInt("status") == 0
                if (status) {
                    val remoteConfig = jsonObject.getString("remote_config")
                    if (remoteConfig != null) {
                        JsonParser().parse(remoteConfig).asJsonObject?.let { configJson ->
                            val file = "${LingoSkillApplication.env.dataDir}remoteConfig.json"
                            try {
                                FileOutputStream(file).use { fos ->
                                    fos.write(configJson.toString().toByteArray(Charset.forName("UTF-8")))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // A failed write deletes the file so no partial JSON is left; the
                                // next load then falls back to the default config.
                                File(file).delete()
                            }
                        }
                    }
                }
                status
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status ->
                if (status) {
                    EventBus.getDefault().post(EndIndex(20))
                }
            }.addTo(resourceHolder)
    }

    /**
     * Finds the next local midnight by zeroing today's hour, minute and second and adding one day.
     * The length is measured from lastCheckTime, not the current time. Example: checked at 22:30,
     * about 1 h 30 m remains, shown as "01 : 30 : 00".
     */
    private fun startCountdownToMidnight() {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.add(Calendar.DAY_OF_MONTH, 1)

        val target = calendar.timeInMillis - lastCheckTime
        startCountdown(target, false)
    }
}
