/*
 * Builds a payload from env and the app version at subscription, posts it, and on a status-0 reply
 * parses the progress field into a LearnProgress and calls writeToEnv on it.
 */
package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService
import app.progress.json.AchievementProgressJson
import com.google.gson.Gson
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.`object`.LearnProgress
import com.ralnedex.lingoskill.unity.env.Env
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

open class ProgressSyncService : DeerService() {
    var service: Service = factory.create(retrofit!!, Service::class.java)

    interface Service {
        @Headers("Accept: application/json")
        @POST("appver100/progress_learn_sync.aspx")
        fun progressSync(@Body content: PostContent?): Observable<Response<String>>
    }

    fun syncProgress(env: Env, appVersion: String): Observable<Boolean> {
        // fromCallable defers reading env until subscription, so the payload reflects the state at
        // that moment, not when syncProgress was called.
        return Observable.fromCallable {
            val achievementProgressJson = AchievementProgressJson(env, appVersion)
            var content: PostContent? = null
            try {
                content = toPostContent(achievementProgressJson.toJson().toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            content
        }.flatMap { service.progressSync(it!!) }.map {
            val result = getLingoResponse(it)
            val bd = result.getBody()!!
            // A reply such as {"status":1} is skipped and a JSONException is only printed, yet
            // both still emit true; other exceptions, such as a Gson parse failure, end the stream
            // with onError.
            try {
                val jsonObject = JSONObject(bd)
                if (jsonObject.getInt("status") == 0) {
                    val progress = Gson().fromJson(jsonObject.getString("progress"), LearnProgress::class.java)
                    progress.writeToEnv()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return@map true
        }
    }
}
