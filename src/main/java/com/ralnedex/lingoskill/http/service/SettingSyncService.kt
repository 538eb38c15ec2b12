/*
 * Declares paired get and set endpoints for settings sync behind a Retrofit proxy created when the
 * service is constructed; no wrapper here builds bodies or parses replies, so callers work with
 * the raw string Response.
 */
package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService
import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class SettingSyncService : DeerService() {
    val service: Service = factory.create(retrofit!!, Service::class.java)

    interface Service {
        @Headers("Accept: application/json")
        @POST("appver100/settings_sync_get.aspx")
        fun getSettings(@Body content: PostContent?): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("appver100/settings_sync_set.aspx")
        fun setSettings(@Body content: PostContent?): Observable<Response<String>>
    }
}
