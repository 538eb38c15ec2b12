/*
 * Sends a confirmed shipping address to the backend. The user's uid and the address fields go into
 * a JSON body, which toPostContent wraps before userAddressUpdate posts it. The reply is mapped
 * through UserInfoBodyMapper, then checked on the main thread, and a success status raises an
 * EventBus event so the address list can reload.
 */
package app.ui.callback.store

import app.network.deer.UserInfoBodyMapper
import app.util2.CommonUtils
import app.util.DimenUtils
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.DeerAddress
import com.ralnedex.lingoskill.http.service.UserInfoService
import deer.store.DeerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * The order screens' view model: DeerViewModel's address, order, store and product loads, plus
 * sending the confirmed shipping address (same body as the address form's submit).
 */
class StoreViewModel : DeerViewModel() {

    /** Posts the address through user_address_add_update; status 0 posts event 25 (address reload). */
    fun sendUserAddress(address: DeerAddress) {
        val params = JsonObject()
        params.addProperty("uid", LingoSkillApplication.settings().uid)
        params.addProperty("FullName", address.fullName)
        params.addProperty("PhoneNumber", address.phoneNumber)
        params.addProperty("Province", address.province)
        params.addProperty("City", address.city)
        params.addProperty("District", address.district)
        params.addProperty("Building", address.building)
        params.addProperty("PostCode", address.postCode)
        params.addProperty("from", "Android-")
        val userInfoService = UserInfoService()
        // The JSON text is turned into the request envelope here, so the service call takes a
        // PostContent rather than the raw object.
        val postContent = userInfoService.toPostContent(params.toString())
        // The call runs on an IO thread and its result is observed on the main thread, so the
        // event below is posted from the main thread.
        val disposable = userInfoService.service.userAddressUpdate(postContent)
                .map(UserInfoBodyMapper(userInfoService))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null body, a status missing from the reply (optInt falls back to -1) or
                    // any non-zero status posts nothing; errors only print their trace.
                    if (it.body != null && org.json.JSONObject(it.body).optInt("status", -1) == 0) {
                        CommonUtils.postEvent(25, EventBus.getDefault())
                    }
                }, Throwable::printStackTrace)
        // The subscription is kept in the view model's rxHandler rather than dropped.
        DimenUtils.addTo(disposable, rxHandler)
    }
}
