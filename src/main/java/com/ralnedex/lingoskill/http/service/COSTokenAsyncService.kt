/*
 * Wraps a single token endpoint in a DeerService subclass that builds its Retrofit proxy once,
 * when the object is constructed.
 */
package com.ralnedex.lingoskill.http.service

import app.network.deer.DeerService
import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import okhttp3.MediaType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

open class COSTokenAsyncService : DeerService() {
    /**
     * MediaType.get throws on a malformed string, so this literal must stay parseable.
     */
    val mediaType: MediaType = MediaType.get("application/json; charset=utf-8")
    /**
     * Field initializers run after DeerService's constructor, so retrofit must be non-null by then
     * or the !! throws.
     */
    val service: Service = factory.create(retrofit!!, Service::class.java)

    interface Service {
        @Headers("Accept: application/json")
        @POST("OSS/cos_acl_tencent.aspx")
        fun getCOSToken(@Body content: PostContent): Observable<Response<String>>
    }
}
