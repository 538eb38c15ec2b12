/*
 * Converts an HTTP response into an OssToken by letting the token service parse it, then
 * deserializing its body with Gson. The result type is nullable because Gson returns null for a
 * null or empty body.
 */
package app.network.deer

import com.google.gson.Gson
import com.ralnedex.lingoskill.http.`object`.OssToken
import com.ralnedex.lingoskill.http.service.OssTokenAsyncService
import io.reactivex.functions.Function
import retrofit2.Response

class OssTokenMapper(val ossTokenService: OssTokenAsyncService) : Function<Response<String>, OssToken?> {

    override fun apply(value: Response<String>): OssToken? {
        val tokenResponse = ossTokenService.parseResponse(value)
        var ossToken: OssToken?
        try {
            // Any exception while parsing is printed and rethrown to the stream.
            ossToken = Gson().fromJson(tokenResponse.body, OssToken::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

        return ossToken
    }
}
