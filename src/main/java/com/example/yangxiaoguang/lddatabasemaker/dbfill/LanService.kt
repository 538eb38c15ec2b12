/*
 * Wraps a Retrofit client whose relative endpoint paths resolve against the base URL passed to the
 * constructor. The client comes from the inherited getRetrofit. Every endpoint is a parameterless
 * GET that returns an Observable of the raw HTTP response with a String body, so callers check
 * status and parse the text themselves. Nothing runs until a caller subscribes to one of these
 * observables.
 */
package com.example.yangxiaoguang.lddatabasemaker.dbfill

import app.network.deer.DeerService

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET

class LanService(url:String) : DeerService() {
    /**
     * Built once, eagerly, when LanService is constructed, so the base URL is fixed for this
     * instance's lifetime.
     */
    val service: Service = getRetrofit(url, false).create(Service::class.java)

    interface Service {
        // The paths are sent exactly as written, including letter case.
        @GET("Hiragana_JSON.aspx")
        fun getCharacger(): Observable<Response<String>>

        @GET("HiraganaPart_JSON.aspx")
        fun getCharacterPart(): Observable<Response<String>>

        // This path and the one on getHwCharacter differ only in letter case, so they reach the
        // same resource only if the server ignores case.
        @GET("getDrawCharacter.aspx")
        fun getDrawCharacter(): Observable<Response<String>>

        @GET("getDrawCharacterPart.aspx")
        fun getDrawCharacterPart(): Observable<Response<String>>

        // This path has a "T" that the paths of getDrawCharacterPart and getHwCharacterPart lack.
        @GET("GetDrawTCharacterPart.aspx")
        fun getHwTCharacterPart(): Observable<Response<String>>

        @GET("GetDrawCharacter.aspx")
        fun getHwCharacter(): Observable<Response<String>>

        @GET("GetDrawCharacterPart.aspx")
        fun getHwCharacterPart(): Observable<Response<String>>

        @GET("getStories_cn.aspx")
        fun getJsonStory(): Observable<Response<String>>

        @GET("GetLessons.aspx")
        fun getLessons(): Observable<Response<String>>

        @GET("GetLevels.aspx")
        fun getLevels(): Observable<Response<String>>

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

        @GET("GetSentences.aspx")
        fun getSentences(): Observable<Response<String>>

        @GET("GetUnits.aspx")
        fun getUnits(): Observable<Response<String>>

        @GET("GetWordModel010.aspx")
        fun getWordModel010(): Observable<Response<String>>

        @GET("GetWords.aspx")
        fun getWords(): Observable<Response<String>>
    }
}
