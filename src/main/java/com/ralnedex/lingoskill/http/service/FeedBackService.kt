/*
 * Sends user feedback: sendFeedback appends device and app details to the caller's text, wraps the
 * JSON in a PostContent, posts it through the feedback endpoint and maps each raw Response to a
 * LingoResponse.
 */
package com.ralnedex.lingoskill.http.service

import android.os.Build
import app.network.deer.DeerService
import app.util.LanguageUtil
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

open class FeedBackService : DeerService() {
    var service: Service = factory.create(retrofit!!, Service::class.java)

    interface Service {
        @Headers("Accept: application/json")
        @POST("appver100/ufeedback.aspx") //feedback
        fun feedback(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("user_sendonemessage.aspx")
        fun sendOneMessage(@Body content: PostContent): Observable<Response<String>>
    }

    /**
     * The caller's object must hold a string under feedbcak and is changed in place; with course
     * code C, model M, release 13 and version V, the text Hi becomes Hi, then (C:M:13), then
     * Android-V on separate lines.
     */
    fun sendFeedback(jsonObject: JsonObject): Observable<LingoResponse> {
        var hints = "(" + LanguageUtil.getCourseCode() + ":" + Build.MODEL + ":"
        hints += Build.VERSION.RELEASE + ")"

        val original = jsonObject.get("feedbcak").asString
        jsonObject.addProperty("feedbcak", original + "\n" + hints + "\nAndroid-" + LanguageUtil.getAppVersionName())
        var result: PostContent? = null

        try {
            result = toPostContent(jsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return service.feedback(result).map { getLingoResponse(it) }
    }
}
