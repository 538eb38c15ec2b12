/*
 * Loads the video lesson list: init builds a Retrofit client on the given base URL, and
 * fetchLessons calls GetLessons.aspx, mapping each raw string response through
 * VideoCourseListParser into a list of VideoCourse.
 */
package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService
import app.network.deer.VideoCourseListParser
import com.ralnedex.lingoskill.`object`.VideoCourse
import app.cloud.convert.StringConverterFactory
import okhttp3.OkHttpClient
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import app.network.deer.ApiHostnameVerifier
import java.util.concurrent.TimeUnit

class VideoCourseService(url: String) : DeerService() {

    val service: Service

    init {
        val builder = OkHttpClient.Builder()
        // Host names are checked by ApiHostnameVerifier rather than the default verifier.
        builder.hostnameVerifier(ApiHostnameVerifier)
        val unit = TimeUnit.SECONDS
        // Connect, read and write each time out after 30 seconds.
        builder.connectTimeout(30L, unit)
        builder.readTimeout(30L, unit)
        val okHttpClient: OkHttpClient = builder.writeTimeout(30L, unit).build()

        val retrofitBuilder = Retrofit.Builder()
        // Converter factories are tried in the order added, so StringConverterFactory is asked
        // before Gson for the String body.
        service = retrofitBuilder
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(StringConverterFactory.INSTANCE)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service::class.java)
    }

    fun fetchLessons(): Observable<List<VideoCourse>> {
        return service.getGetLessons()
                .map(VideoCourseListParser)
    }

    interface Service {
        /**
         * Resolved against the base URL passed to the constructor.
         */
        @GET("GetLessons.aspx")
        fun getGetLessons(): Observable<Response<String>>
    }
}
