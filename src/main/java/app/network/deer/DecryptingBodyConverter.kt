/*
 * Turns a COS SDK HTTP response into its body text. A 200 reply is decrypted with the AES key held
 * by the given COSTokenAsyncService; any other code returns the raw bytes as UTF-8.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.COSTokenAsyncService
import com.tencent.qcloud.core.http.HttpResponse
import com.tencent.qcloud.core.http.ResponseBodyConverter
import app.util.DimenUtils
import java.io.IOException
import java.nio.charset.Charset

class DecryptingBodyConverter(private val cosTokenService: COSTokenAsyncService) : ResponseBodyConverter<String>() {
    override fun convert(httpResponse: HttpResponse<String>?): String {
        val response = LingoResponse()
        // A null httpResponse throws here, before any try.
        response.code = httpResponse?.code()!!
        response.message = httpResponse!!.message()
        if (response.code == 200) {
            var je = ""

            try {
                val aesKeyBase64 = String(cosTokenService.aesKey!!.encoded, Charsets.UTF_8)
                // The key is passed as the UTF-8 text of its encoded bytes, the same form
                // ApiClient uses; a failure is printed and the result is an empty string.
                je = DimenUtils.aesDecode(aesKeyBase64, httpResponse.string()!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            response.body = je
        } else {
            var je = ""
            try {
                je = String(httpResponse.bytes(), Charset.forName("UTF-8"))
            } catch (e: IOException) {
                e.printStackTrace()
            }

            response.body = je
        }
        return response.body!!
    }
}
