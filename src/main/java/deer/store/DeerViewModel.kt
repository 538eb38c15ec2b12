/*
 * Holds LiveData for a store screen: the user's address and purchased orders come from a remote
 * user-info service, while the store and product lists are read from JSON files in the settings'
 * data directory. Each load method builds an RxJava chain that works on the io scheduler and
 * delivers on the main thread, where the result is written into the matching LiveData. Errors are
 * only printed, and the LiveData keeps its previous value. Every subscription is handed to
 * rxHandler. The file loads pass their results to consumer classes that hold a reference back to
 * this view model.
 */
package deer.store

import app.network.deer.DeerAddressMapper
import app.network.deer.EntityListMapper
import app.util.DisposableHolder
import app.util2.CommonUtils
import app.util.DimenUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.`object`.DeerAddress
import com.ralnedex.lingoskill.`object`.DeerOrder
import com.ralnedex.lingoskill.`object`.DeerProduct
import com.ralnedex.lingoskill.`object`.DeerStoreList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.FileInputStream
import java.nio.charset.Charset
import java.util.concurrent.Callable

open class DeerViewModel : ViewModel() {
    /**
     * Shared by all four load paths; each subscription is registered with it through
     * DimenUtils.addTo.
     */
    val rxHandler = DisposableHolder()
    /**
     * Each of these stays unset until its load succeeds, and is written only on the main thread by
     * the subscribe callbacks below.
     */
    var storeList: MutableLiveData<DeerStoreList> = MutableLiveData()
    var productList: MutableLiveData<List<DeerProduct>> = MutableLiveData()
    var address: MutableLiveData<DeerAddress> = MutableLiveData()

    var orders: MutableLiveData<List<DeerOrder>> = MutableLiveData()

    override fun onCleared() {
        rxHandler.dispose()
    }

    /**
     * Posts the uid and a client tag to retrivalUserAddress and maps the reply with
     * DeerAddressMapper. Every call starts a new request, so the response that finishes last
     * decides address.
     */
    fun loadUserAddress() {
        val params = JsonObject()
        params.addProperty("uid", LingoSkillApplication.settings().uid)

        val from = StringBuilder()
        from.append("Android-")
        // The tag is "Android-" plus the app version, for example "3.1" gives "Android-3.1". A
        // null version or a failing getPackageInfo leaves just "Android-".
        var versionName: String? = ""
        try {
            versionName = LingoSkillApplication.context!!.packageManager.getPackageInfo(
                    LingoSkillApplication.context!!.packageName, 0
            ).versionName
            if (versionName == null || versionName == "") {
                versionName = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        from.append(versionName)
        params.addProperty("from", from.toString())

        val userInfoService = UserInfoService()
        // Stays null if toPostContent throws, and that null is still passed to the service call.
        var postContent: PostContent? = null
        try {
            postContent = userInfoService.toPostContent(params.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val retrivalUserAddress = userInfoService.service.retrivalUserAddress(postContent)
                .map(DeerAddressMapper(userInfoService))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ address.value = it }, { it.printStackTrace() })
        // addTo is given rxHandler, which onCleared disposes.
        DimenUtils.addTo(retrivalUserAddress, rxHandler)
    }

    /**
     * Sends the same uid and client tag as loadUserAddress, but to the purchased-entities
     * endpoint. It maps the reply with EntityListMapper into orders.
     */
    fun loadUserOrders() {
        val params = JsonObject()
        params.addProperty("uid", LingoSkillApplication.settings().uid)

        val from = StringBuilder()
        from.append("Android-")
        var versionName: String? = ""
        try {
            versionName = LingoSkillApplication.context!!.packageManager.getPackageInfo(
                    LingoSkillApplication.context!!.packageName, 0
            ).versionName
            if (versionName == null || versionName == "") {
                versionName = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        from.append(versionName)
        params.addProperty("from", from.toString())

        val userInfoService = UserInfoService()
        var postContent: PostContent? = null
        try {
            postContent = userInfoService.toPostContent(params.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val retrivalUserOrders = userInfoService.service.retrivalUserPurchasedEntities(postContent)
                .map(EntityListMapper(userInfoService))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orders.value = it }, { it.printStackTrace() })
        DimenUtils.addTo(retrivalUserOrders, rxHandler)
    }

    // Loads the cached store and product lists from the data directory.
    fun loadStoreAndProductLists() {
        // Starts two independent pipelines. Either may finish first, and a failure in one does not
        // stop the other.
        val observable = Observable.fromCallable(
                StoreListLoader
        )
        val storeDisposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        StoreListConsumer(this),
                        Consumer<Throwable> { it.printStackTrace() }
                )
        DimenUtils.addTo(storeDisposable, rxHandler)
        val observable2 = Observable.fromCallable(
                ProductListLoader
        )
        val productDisposable = observable2.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ProductListConsumer(this),
                        Consumer<Throwable> { it.printStackTrace() }
                )
        DimenUtils.addTo(productDisposable, rxHandler)
    }

    /**
     * Reads the whole file into a buffer sized by available(), decodes it as UTF-8 and parses it
     * with Gson. A missing or unreadable file yields "", which Gson turns into null. fromCallable
     * then signals a NullPointerException, so the error consumer prints it and storeList is not
     * changed.
     */
    object StoreListLoader : Callable<DeerStoreList> {
        override fun call(): DeerStoreList? {
            var json: String
            // Joined by plain concatenation, so dataDir must end with a path separator.
            val file = LingoSkillApplication.settings().dataDir + "deerStoreList.json"
            try {
                val fis = FileInputStream(file)
                val size = fis.available()
                val buff = ByteArray(size)
                fis.read(buff)
                fis.close()
                json = String(buff, Charset.forName("UTF-8"))
            } catch (e: Exception) {
                json = ""
            }
            return Gson().fromJson(json, DeerStoreList::class.java)
        }
    }

    /**
     * Follows the same read-and-parse steps as StoreListLoader and fails the same way on a missing
     * file.
     */
    object ProductListLoader : Callable<List<DeerProduct>> {
        override fun call(): List<DeerProduct>? {
            var json: String
            val file = LingoSkillApplication.settings().dataDir + "deerProductList.json"
            try {
                val fis = FileInputStream(file)
                val size = fis.available()
                val buff = ByteArray(size)
                fis.read(buff)
                fis.close()
                json = String(buff, Charset.forName("UTF-8"))
            } catch (e: Exception) {
                json = ""
            }
            // A class literal cannot carry the DeerProduct element type, so Gson gets it from the
            // type token.
            val type = ProductListTypeToken().type
            return Gson().fromJson<List<DeerProduct>>(json, type)
        }
    }
}
