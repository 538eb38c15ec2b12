package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService
import com.ralnedex.lingoskill.base.refill.LessonListMapper
import com.ralnedex.lingoskill.`object`.VideoCourse
import converter.DecodeConverterFactory
import okhttp3.OkHttpClient
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import util.HttpClients
import java.util.concurrent.TimeUnit

/**
 * Retrofit rejects a base URL not ending in "/"; "GetLessons.aspx" resolves relative to it.
 */
class VideoCourseService(url: String) : DeerService() {

    val service: Service

    init {
        val builder = OkHttpClient.Builder()
        builder.b(RequestInterceptor.instance)
        val unit = TimeUnit.SECONDS
        builder.a(30L, unit)
        builder.c(30L, unit)
        val okHttpClient: OkHttpClient = HttpClients.buildClient(builder, 30L, unit, builder)

        val retrofitBuilder = Retrofit.Builder()
        // Retrofit tries converter factories in the order added, so DecodeConverterFactory gets
        // first chance at each body before Gson.
        service = retrofitBuilder
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(DecodeConverterFactory.instance)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service::class.java)
    }

    /**
     * LessonListMapper.mapper turns the raw Response<String> into the course list.
     */
    fun fetchLessons(): Observable<List<VideoCourse>> {
        return service.getGetLessons()
                .map(LessonListMapper.mapper)
    }

    interface Service {
        @GET("GetLessons.aspx")
        fun getGetLessons(): Observable<Response<String>>
    }
}
