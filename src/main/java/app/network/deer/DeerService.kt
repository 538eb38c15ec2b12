package app.network.deer

import app.cloud.convert.StringConverterFactory
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the backend's Retrofit services (login, sync, SRS, feedback, COS/OSS tokens): ApiClient's
 * request envelope and reply decryption under the names the services call, and one Retrofit
 * instance for the backend's base URL.
 */
open class DeerService : ApiClient() {

    val retrofit: Retrofit?
        get() = backend()

    val factory: ServiceCreator
        get() = ServiceCreator

    fun toPostContent(content: String): PostContent = buildPostContent(content)

    fun createPostContent(content: String): PostContent = buildPostContent(content)

    fun getPostContent(content: String): PostContent = buildPostContent(content)

    fun fetchContent(content: String): PostContent = buildPostContent(content)

    fun getLingoResponse(response: Response<String>): LingoResponse = toLingoResponse(response)

    fun parseResponse(response: Response<String>): LingoResponse = toLingoResponse(response)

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
        fun <T> create(retrofit: Retrofit, service: Class<T>): T = retrofit.create(service)
    }

    companion object {
        private var retrofit: Retrofit? = null

        /** Built again when the backend setting names another address. */
        @Synchronized
        fun backend(): Retrofit {
            val baseUrl = Backend.url("https://api.service.example/")
            val current = retrofit
            if (current != null && current.baseUrl().toString() == baseUrl) return current
            val client = OkHttpClient.Builder()
                    .hostnameVerifier(ApiHostnameVerifier)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()
            return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(StringConverterFactory.INSTANCE)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .also { retrofit = it }
        }
    }
}
