/*
 * Declares one Retrofit endpoint that posts a PostContent bug report, relative to the base URL,
 * and emits the raw string Response through an Observable.
 */
package com.ralnedex.lingoskill.http.service

import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface BugreportService {
    interface Service {
        @Headers("Accept: application/json")
        @POST("appver100/ureport.aspx") //Send Bug Report
        fun bugreport(@Body content: PostContent): Observable<Response<String>>
    }
}
