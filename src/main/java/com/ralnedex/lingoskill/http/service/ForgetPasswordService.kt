/*
 * Declares two Retrofit password-recovery endpoints that post a PostContent and emit the raw
 * string Response as an Observable.
 */
package com.ralnedex.lingoskill.http.service

import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ForgetPasswordService {
    interface Service {
        /**
         * Shares its relative path with ChangePasswordService.changePassword, so both requests go
         * to the same URL.
         */
        @Headers("Accept: application/json")
        @POST("phchangepwd.aspx")
        fun forgetPassword(@Body content: PostContent): Observable<Response<String>>

        @Headers("Accept: application/json")
        @POST("emresetpwd.aspx")
        fun forgetPasswordEmial(@Body content: PostContent): Observable<Response<String>>
    }
}
