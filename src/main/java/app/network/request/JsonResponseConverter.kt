package app.network.request

import com.ralnedex.lingoskill.http.service.COSTokenAsyncService
import com.tencent.qcloud.core.http.HttpResponse
import com.tencent.qcloud.core.http.ResponseBodyConverter
import retrofit2.Response

/**
 * Reads the COS credential answer the way the service reads its own answers, giving its body.
 */
class JsonResponseConverter(private val service: COSTokenAsyncService) : ResponseBodyConverter<String>() {
    override fun convert(response: HttpResponse<String>): String? =
            service.parseResponse(Response.success(response.string())).body
}
