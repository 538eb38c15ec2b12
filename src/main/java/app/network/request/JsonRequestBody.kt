package app.network.request

import com.google.gson.JsonObject
import com.ralnedex.lingoskill.http.service.COSTokenAsyncService
import com.tencent.qcloud.core.http.RequestBodySerializer
import okhttp3.RequestBody

/**
 * The body of the COS credential request: the JSON object, sent with the service's media type.
 */
class JsonRequestBody(private val service: COSTokenAsyncService, private val json: JsonObject) : RequestBodySerializer() {
    override fun body(): RequestBody = RequestBody.create(service.mediaType, json.toString())
}
