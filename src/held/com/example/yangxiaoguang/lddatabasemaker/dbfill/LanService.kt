package com.example.yangxiaoguang.lddatabasemaker.dbfill

import app.network.deer.DeerService

import e0.a.m

import retrofit2.Response
import retrofit2.http.GET

class LanService(url:String) : DeerService() {
    val service: Service = getRetrofit(url, false).create(Service::class.java)

    interface Service {
        @GET("Hiragana_JSON.aspx")
        fun getCharacger(): m<Response<String>>

        @GET("HiraganaPart_JSON.aspx")
        fun getCharacterPart(): m<Response<String>>

        @GET("getDrawCharacter.aspx")
        fun getDrawCharacter(): m<Response<String>>

        @GET("getDrawCharacterPart.aspx")
        fun getDrawCharacterPart(): m<Response<String>>

        @GET("GetDrawTCharacterPart.aspx")
        fun getHwTCharacterPart(): m<Response<String>>

        @GET("GetDrawCharacter.aspx")
        fun getHwCharacter(): m<Response<String>>

        @GET("GetDrawCharacterPart.aspx")
        fun getHwCharacterPart(): m<Response<String>>

        @GET("getStories_cn.aspx")
        fun getJsonStory(): m<Response<String>>

        @GET("GetLessons.aspx")
        fun getLessons(): m<Response<String>>

        @GET("GetLevels.aspx")
        fun getLevels(): m<Response<String>>

        @GET("GetSentenceModel010.aspx")
        fun getSentenceModel010(): m<Response<String>>

        @GET("GetSentenceModel020.aspx")
        fun getSentenceModel020(): m<Response<String>>

        @GET("GetSentenceModel030.aspx")
        fun getSentenceModel030(): m<Response<String>>

        @GET("GetSentenceModel040.aspx")
        fun getSentenceModel040(): m<Response<String>>

        @GET("GetSentenceModel050.aspx")
        fun getSentenceModel050(): m<Response<String>>

        @GET("GetSentenceModel060.aspx")
        fun getSentenceModel060(): m<Response<String>>

        @GET("GetSentenceModel070.aspx")
        fun getSentenceModel070(): m<Response<String>>

        @GET("GetSentenceModel080.aspx")
        fun getSentenceModel080(): m<Response<String>>

        @GET("GetSentenceModel100.aspx")
        fun getSentenceModel100(): m<Response<String>>

        @GET("GetSentences.aspx")
        fun getSentences(): m<Response<String>>

        @GET("GetUnits.aspx")
        fun getUnits(): m<Response<String>>

        @GET("GetWordModel010.aspx")
        fun getWordModel010(): m<Response<String>>

        @GET("GetWords.aspx")
        fun getWords(): m<Response<String>>
    }
}
