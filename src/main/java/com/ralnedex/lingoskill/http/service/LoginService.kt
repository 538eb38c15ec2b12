/*
 * Groups the account login, binding, settings and SMS endpoints behind one Retrofit proxy built
 * when the service is constructed. Each wrapper takes a request string, converts it with the
 * inherited toPostContent, posts it, and maps every raw Response to a LingoResponse via
 * getLingoResponse. The wrappers differ only in which endpoint they call; endpoints without a
 * wrapper are reached through the public service field.
 */
package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class LoginService : DeerService() {
    val service: Service = factory.create(retrofit!!, Service::class.java)

    /**
     * Every method sends Accept: application/json and resolves its path against the Retrofit base
     * URL; most take a nullable body, and setSetting alone requires a non-null one.
     */
    interface Service {
        @Headers("Accept: application/json")
        @POST("appver100/exchangecode_app.aspx")
        fun exChangeCodeApp(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/exchangecode_phone.aspx")
        fun exchangeCodePhone(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/xiaomi_loginvalidate_xm.aspx")
        fun exchangeCodeMiApp(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/account_phone_bindingto_wechat.aspx")
        fun phoneBindingToWechat(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/account_phone_bindingto_xiaomi.aspx")
        fun phoneBindingToXiaomi(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/xiaomi_loginvalidate_llss.aspx")
        fun miLoginValidateLLSS(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/account_wechat_bindingto_xiaomi.aspx")
        fun wechatBindingToXiaomi(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/account_wechat_bindingto_phone.aspx")
        fun wechatBindingToPhone(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/phsignin.aspx") //Login by phone number
        fun phsignin(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/channel_uprivate_appsetting_set.aspx") //set preference settings
        fun setSetting(@Body content: PostContent): Observable<Response<String>>

        // sendSmsCode is the wrapper for this endpoint; signInByPhone posts to phsignin instead.
        @Headers("Accept: application/json")
        @POST("appver100/sms_aliyun_send.aspx") //send sms code
        fun smsCodeSend(@Body content: PostContent?): Observable<Response<String>>
    }

    /**
     * Posts to the code-exchange endpoint, not the login-validation one that validateMiLogin uses;
     * the content string goes to toPostContent unchanged.
     */
    fun loginByXiaomiCode(content: String): Observable<LingoResponse> {
        var result: PostContent? = null
        // Any exception from toPostContent is printed and swallowed; result then remains null when
        // handed to the endpoint.
        try {
            result = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return service.exchangeCodeMiApp(result).map { getLingoResponse(it) }
    }

    /**
     * Posts the same kind of string to the login-validation endpoint.
     */
    fun validateMiLogin(content: String): Observable<LingoResponse> {
        var result: PostContent? = null
        try {
            result = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return service.miLoginValidateLLSS(result).map { getLingoResponse(it) }
    }

    /**
     * Phone sign-in; nothing is sent until the returned Observable is subscribed, as with the
     * other wrappers.
     */
    fun signInByPhone(content: String): Observable<LingoResponse> {
        var result: PostContent? = null
        try {
            result = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return service.phsignin(result).map { getLingoResponse(it) }
    }

    /**
     * Posts to the phone binding endpoint; the shape of content is left entirely to the caller.
     */
    fun bindPhoneToWechat(content: String): Observable<LingoResponse> {
        var result: PostContent? = null
        try {
            result = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return service.phoneBindingToWechat(result).map { getLingoResponse(it) }
    }

    /**
     * Because the endpoint returns Response, non-2xx replies still reach getLingoResponse; only
     * transport failures arrive as onError.
     */
    fun sendSmsCode(content: String): Observable<LingoResponse> {
        var result: PostContent? = null
        try {
            result = toPostContent(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return service.smsCodeSend(result).map { getLingoResponse(it) }
    }
}
