/*
 * Declares two Retrofit password-change endpoints, one per path, each posting a PostContent and
 * emitting the raw string Response as an Observable.
 */
package com.ralnedex.lingoskill.http.service

import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ChangePasswordService {
    interface Service {
        /**
         * Posts to the same relative path as ForgetPasswordService.forgetPassword.
         */
        @Headers("Accept: application/json")
        @POST("phchangepwd.aspx")
        fun changePassword(@Body content: PostContent): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("emchangepwd.aspx")
        fun changePasswordEmail(@Body content: PostContent): Observable<Response<String>>
    }
}
