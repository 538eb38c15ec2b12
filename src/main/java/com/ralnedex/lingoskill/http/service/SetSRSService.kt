/*
 * Uploads review data: setSrs wraps a caller-built JSON string in a PostContent, posts it, and
 * parses each reply body into a Gson JsonObject.
 */
package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

open class SetSRSService : DeerService() {
    var service: Service = factory.create(retrofit!!, Service::class.java)

    interface Service {
        @Headers("Accept: application/json")
        @POST("appver100/progress_sp_srs_sync_set.aspx")
        fun setReview(@Body content: PostContent?): Observable<Response<String>>
    }

    fun setSrs(jsonStr: String): Observable<JsonObject> {
        var result: PostContent? = null
        try {
            result = toPostContent(jsonStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A fresh Gson is made per reply; a body that is not a JSON object throws
        // JsonSyntaxException, which ends the stream with onError.
        return service.setReview(result)
                .map { Gson().fromJson(getLingoResponse(it).getBody(), JsonObject::class.java) }
    }
}
