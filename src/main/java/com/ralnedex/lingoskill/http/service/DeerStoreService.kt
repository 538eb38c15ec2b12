/*
 * Declares two body-less GET endpoints, a list and a products lookup, each emitting the raw string
 * Response through an Observable for the caller to parse.
 */
package com.ralnedex.lingoskill.http.service

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface DeerStoreService {
    interface Service {
        @GET("appver100/retrival_deerstore_list.aspx")
        @Headers("Accept: application/json")
        fun retrival_deerstore_list(): Observable<Response<String>>

        @GET("appver100/retrival_deerstore_products.aspx")
        @Headers("Accept: application/json")
        fun retrival_deerstore_products(): Observable<Response<String>>
    }
}
