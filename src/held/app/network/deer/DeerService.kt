package app.network.deer

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Base of the app's HTTP services: ApiClient's request envelope and response decoding, and the
 * shared Retrofit each service creates its interface from.
 */
open class DeerService : ApiClient() {
    val retrofit: Retrofit? = sharedRetrofit()

    val factory = ServiceCreator

    fun toPostContent(content: String): PostContent = buildPostContent(content)

    fun getLingoResponse(response: Response<String>): LingoResponse = toLingoResponse(response)

    object ServiceCreator {
        fun <T> create(retrofit: Retrofit, serviceClass: Class<T>): T = retrofit.create(serviceClass)
    }
}
