package app.network.deer

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import app.cloud.convert.StringConverterFactory
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the app's HTTP services: ApiClient's request envelope and response decoding, and the
 * shared Retrofit each service creates its interface from.
 */
open class DeerService : ApiClient() {
    val retrofit: Retrofit? = sharedRetrofit()

    val factory = ServiceCreator

    fun toPostContent(content: String): PostContent = buildPostContent(content)

    fun getLingoResponse(response: Response<String>): LingoResponse = toLingoResponse(response)

    fun <T> getInstance(serviceClass: Class<T>): T = retrofit!!.create(serviceClass)

    /** A Retrofit for another host; with encrypted, bodies also come back as the raw string. */
    fun getRetrofit(baseUrl: String, encrypted: Boolean): Retrofit {
        val builder = Retrofit.Builder().baseUrl(baseUrl)
        if (encrypted) builder.addConverterFactory(StringConverterFactory.INSTANCE)
        return builder.addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    object ServiceCreator {
        fun <T> create(retrofit: Retrofit, serviceClass: Class<T>): T = retrofit.create(serviceClass)
    }
}
