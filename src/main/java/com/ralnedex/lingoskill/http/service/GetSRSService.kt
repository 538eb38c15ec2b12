/*
 * Fetches review data for a user: getSrs builds a small JSON request, sends it through the single
 * endpoint, and parses each response body into a Gson JsonObject.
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

open class GetSRSService : DeerService() {
    var service: Service = factory.create(retrofit!!, Service::class.java)

    interface Service {
        @Headers("Accept: application/json")
        @POST("appver100/progress_sp_srs_sync_get.aspx")
        fun getReview(@Body content: PostContent?): Observable<Response<String>>
    }

    /**
     * For userId u1 and lastSyncVersion 5 the body is built from
     * {"uid":"u1","LastSync_Version":5}; the JSON is made now, but the POST is only sent once the
     * returned Observable is subscribed.
     */
    fun getSrs(userId: String, lastSyncVersion: Int): Observable<JsonObject> {
        val mJsonObject = JsonObject()
        mJsonObject.addProperty("uid", userId)
        mJsonObject.addProperty("LastSync_Version", lastSyncVersion)
        var result: PostContent? = null
        try {
            result = toPostContent(mJsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return service.getReview(result)
                .map { Gson().fromJson(getLingoResponse(it).getBody(), JsonObject::class.java) }
    }
}
