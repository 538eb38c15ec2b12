/*
 * Exposes one token endpoint through a Retrofit proxy built at construction from the inherited
 * factory and retrofit; callers use the public service field and handle the raw string Response
 * themselves.
 */
package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService
import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

open class OssTokenAsyncService : DeerService() {
    val service: Service = factory.create(retrofit!!, Service::class.java)

    interface Service {
        @Headers("Accept: application/json")
        @POST("OSS/oss_acl_cn.aspx")
        fun getOssToken(@Body content: PostContent?): Observable<Response<String>>
    }
}
