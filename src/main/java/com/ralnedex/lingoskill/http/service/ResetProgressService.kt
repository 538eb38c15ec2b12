/*
 * Asks the server to reset progress for a uid and lan, and turns the reply's status field into a
 * Boolean.
 */
package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

open class ResetProgressService : DeerService() {
    var service: Service = factory.create(retrofit!!, Service::class.java)

    interface Service {
        @Headers("Accept: application/json")
        @POST("appver100/progress_reset.aspx")
        fun resetProgress(@Body content: PostContent?): Observable<Response<String>>
    }

    /**
     * The body is built from {"uid":uid,"lan":lan} when called; the POST waits for subscription.
     */
    fun resetLearnProgress(uid: String, lan: String): Observable<Boolean> {
        val json = JsonObject()
        json.addProperty("uid", uid)
        json.addProperty("lan", lan)

        var result: PostContent? = null
        try {
            result = toPostContent(json.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return service.resetProgress(result)
                .map {
                    // This result shadows the outer PostContent variable; a body of {"status":0}
                    // maps to true, {"status":3} to false, and a missing status throws
                    // JSONException, delivered as onError.
                    val result = getLingoResponse(it)
                    val bd = result.getBody()
                    val jsonObject = JSONObject(bd)
                    jsonObject.getInt("status") == 0
                }
    }
}
