/*
 * Wraps account, purchase and payment-check HTTP endpoints as RxJava observables. A Retrofit
 * interface declares each POST call with a JSON Accept header and a PostContent body, and
 * `service` holds the instance built from it by getInstance. Each public method converts a JSON
 * string into PostContent with toPostContent, passes it to the matching endpoint and maps the raw
 * Response<String> through getLingoResponse. Endpoints with no wrapper method here are reached by
 * calling `service` directly.
 */
package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent

import io.reactivex.Observable

import org.json.JSONObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class UserInfoService : DeerService() {

    /**
     * Every endpoint takes a nullable PostContent body and returns the unparsed Response<String>,
     * leaving status and body handling to the caller or to getLingoResponse.
     */
    interface Service {
        @POST("appver100/prebuy_app_wx.aspx")
        @Headers("Accept: application/json")
        fun wxBuy(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/prebuy_app_wx_entity.aspx")
        @Headers("Accept: application/json")
        fun wxBuyStore(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/prebuy_app_xiaomi.aspx")
        @Headers("Accept: application/json")
        fun preBuyAppXiaomi(@Body content: PostContent?): Observable<Response<String>>

        @POST("profile_changenk.aspx")
        @Headers("Accept: application/json")
        fun changeNickName(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("wxpayprocess/app_check_transaction.aspx")
        @Headers("Accept: application/json")
        fun checkTransaction(@Body postContent: PostContent?): Observable<Response<String>>

        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * segment in the base URL, unlike the relative paths of the other endpoints.
         */
        @POST("/wxpayprocess/app_check_transaction_entity.aspx")
        @Headers("Accept: application/json")
        fun checkTransactionDeer(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/retrival_user_purchased_entities.aspx")
        @Headers("Accept: application/json")
        fun retrivalUserPurchasedEntities(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("wxpayprocess/xiaomi_check_transaction.aspx")
        @Headers("Accept: application/json")
        fun xiaomiCheckTransaction(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/user_address_add_update.aspx")
        @Headers("Accept: application/json")
        fun userAddressUpdate(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/retrival_user_address.aspx")
        @Headers("Accept: application/json")
        fun retrivalUserAddress(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/retrival_product.aspx")
        @Headers("Accept: application/json")
        fun retrivalProduct(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/retrival_userstatus.aspx")
        @Headers("Accept: application/json")
        fun retrivalUserStatus(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/retrival_accountbinding_status.aspx")
        @Headers("Accept: application/json")
        fun retrivalAccountBindingStatus(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/retrival_user_uniqueid.aspx")
        @Headers("Accept: application/json")
        fun retrivalUniqueId(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/retrival_remoteconfig.aspx")
        @Headers("Accept: application/json")
        fun retrivalRemoteConfig(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/retrival_myclassroom.aspx")
        @Headers("Accept: application/json")
        fun retrivalClassroom(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/IsAccesstokenValided.aspx")
        @Headers("Accept: application/json")
        fun isAccessTokenValided(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/account_unbinding_phone.aspx")
        @Headers("Accept: application/json")
        fun unBindingPhone(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/account_unbinding_wechat.aspx")
        @Headers("Accept: application/json")
        fun unBindingWechat(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/account_merge_phone_and_wechat.aspx")
        @Headers("Accept: application/json")
        fun mergePhoneAndWechat(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/account_merge_phone_and_xiaomi.aspx")
        @Headers("Accept: application/json")
        fun mergePhoneAndXiaoMi(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/account_merge_xiaomi_and_wechat.aspx")
        @Headers("Accept: application/json")
        fun mergeXiaoMiAndWeChat(@Body postContent: PostContent?): Observable<Response<String>>

        @POST("appver100/openid_remove.aspx")
        @Headers("Accept: application/json")
        fun deleteUser(@Body postContent: PostContent?): Observable<Response<String>>
    }

    /**
     * Created once when the object is constructed and shared by every wrapper method below, so
     * getInstance runs at construction rather than on first request.
     */
    val service: Service = getInstance(Service::class.java)

    /**
     * Each wrapper follows the same shape: if toPostContent throws, the stack trace is printed and
     * the endpoint is still called, with a null body, instead of the error reaching the caller.
     */
    fun buyWithWx(content: String): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // getLingoResponse runs for each emitted Response, so the caller sees LingoResponse values
        // rather than the raw Retrofit wrapper.
        return service.wxBuy(postContent).map { this.getLingoResponse(it) }
    }

    fun buyWithWxStore(content: String): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.wxBuyStore(postContent).map{ this.getLingoResponse(it) }
    }

    fun preBuyAppXiaomi2(content: String): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.preBuyAppXiaomi(postContent).map{ this.getLingoResponse(it) }
    }

    fun fetchProduct(content: String): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.retrivalProduct(postContent).map { this.getLingoResponse(it) }
    }

    fun fetchUniqueId(content: String): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.retrivalUniqueId(postContent).map { this.getLingoResponse(it) }
    }

    fun fetchUserStatus(content: String): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.retrivalUserStatus(postContent).map { this.getLingoResponse(it) }
    }

    /**
     * Builds its own request body from the stored uid and the installed app version instead of
     * taking a JSON string, so callers pass nothing.
     */
    fun accountBindingStatus(): Observable<LingoResponse> {
        val jb = JSONObject().apply {
            put("uid", LingoSkillApplication.appSettings.uid)
            // Version lookup falls back to an empty string when the name is null, empty, or the
            // lookup throws, including a null appContext, because the !! sits inside the try;
            // version 2.1.0 gives "android-2.1.0", a failed lookup gives "android-".
            put("from", "android-${run {
                var versionName = ""
                try {
                    val name: String? = LingoSkillApplication.appContext!!.packageManager.getPackageInfo(LingoSkillApplication.appContext!!.packageName, 0).versionName
                    if (name != null && name != "") {
                        versionName = name
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                versionName
            }}")
        }
        // The JSON here is built locally, but the same catch-and-continue handling as the other
        // wrappers still applies.
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(jb.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.retrivalAccountBindingStatus(postContent).map{ this.getLingoResponse(it) }
    }

    fun unbindPhone(content: String): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.unBindingPhone(postContent).map { this.getLingoResponse(it) }
    }

    fun unbindWechat(content: String): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.unBindingWechat(postContent).map { this.getLingoResponse(it) }
    }

    fun checkXiaomiTransaction(content: String): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            postContent = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.xiaomiCheckTransaction(postContent).map { this.getLingoResponse(it) }
    }

    fun deleteUser2(parameter: String?): Observable<LingoResponse> {
        var postContent: PostContent? = null
        try {
            // A null parameter makes !! throw inside the try, so it is caught like a conversion
            // error and the delete request goes out with a null body.
            postContent = toPostContent(parameter!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.deleteUser(postContent).map { this.getLingoResponse(it) }
    }
}
