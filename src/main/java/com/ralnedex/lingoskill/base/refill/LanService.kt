/*
 * Declares Retrofit GET endpoints that take no arguments and return an RxJava Observable wrapping
 * the raw String body in a Retrofit Response, so callers can check the HTTP status and parse the
 * text themselves. The paths are relative, so they resolve against whatever base URL the Retrofit
 * instance that creates the service was built with.
 */
package com.ralnedex.lingoskill.base.refill

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET

/**
 * Outer holder only: the endpoints live on the nested Service interface, which is the type passed
 * to Retrofit's create.
 */
interface LanService {

    /**
     * Each method maps one server page to a cold Observable; nothing is sent until it is
     * subscribed.
     */
    interface Service {

        @GET("Hiragana_JSON.aspx")
        fun getCharacger(): Observable<Response<String>>

        @GET("HiraganaPart_JSON.aspx")
        fun getCharacterPart(): Observable<Response<String>>

        @GET("getCharacter.aspx")
        fun getCharacter(): Observable<Response<String>>

        /**
         * Distinct from the GetDrawCharacter.aspx path below: Retrofit sends the path with its
         * letter case as written, so whether the two reach the same resource is up to the server.
         */
        @GET("getDrawCharacter.aspx")
        fun getDrawCharacter(): Observable<Response<String>>

        @GET("getDrawCharacterPart.aspx")
        fun getDrawCharacterPart(): Observable<Response<String>>

        @GET("GetDrawCharacter.aspx")
        fun getHwCharacter(): Observable<Response<String>>

        @GET("GetDrawCharacterPart.aspx")
        fun getHwCharacterPart(): Observable<Response<String>>

        @GET("GetDrawTCharacterPart.aspx")
        fun getHwTCharacterPart(): Observable<Response<String>>

        @GET("getSentenceModel_QA.aspx")
        fun getGetSentenceModelQA(): Observable<Response<String>>

        @GET("getStories_cn.aspx")
        fun getJsonStory(): Observable<Response<String>>

        /**
         * The numbered model endpoints each fetch their own page; the number in the method name
         * matches the number in the path.
         */
        @GET("GetWordModel010.aspx")
        fun getWordModel010(): Observable<Response<String>>

        @GET("GetSentenceModel010.aspx")
        fun getSentenceModel010(): Observable<Response<String>>

        @GET("GetSentenceModel020.aspx")
        fun getSentenceModel020(): Observable<Response<String>>

        @GET("GetSentenceModel030.aspx")
        fun getSentenceModel030(): Observable<Response<String>>

        @GET("GetSentenceModel040.aspx")
        fun getSentenceModel040(): Observable<Response<String>>

        @GET("GetSentenceModel050.aspx")
        fun getSentenceModel050(): Observable<Response<String>>

        @GET("GetSentenceModel060.aspx")
        fun getSentenceModel060(): Observable<Response<String>>

        @GET("GetSentenceModel070.aspx")
        fun getSentenceModel070(): Observable<Response<String>>

        @GET("GetSentenceModel080.aspx")
        fun getSentenceModel080(): Observable<Response<String>>

        @GET("GetSentenceModel100.aspx")
        fun getSentenceModel100(): Observable<Response<String>>

        @GET("GetUnits.aspx")
        fun getUnits(): Observable<Response<String>>

        @GET("GetLessons.aspx")
        fun getLessons(): Observable<Response<String>>

        @GET("GetLevels.aspx")
        fun getLevels(): Observable<Response<String>>


    /**
     * Despite the indentation, this and getWords are still members of Service, whose closing brace
     * follows getWords.
     */
    @GET("GetSentences.aspx")
        fun getSentences(): Observable<Response<String>>

        @GET("GetWords.aspx")
        fun getWords(): Observable<Response<String>>
    }

}
