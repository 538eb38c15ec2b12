/*
 * Supplies a COS SDK request body: the JSON object's string form, tagged with the media type of
 * the COSTokenAsyncService.
 */
package app.network.deer

import com.google.gson.JsonObject
import com.ralnedex.lingoskill.http.service.COSTokenAsyncService
import com.tencent.qcloud.core.http.RequestBodySerializer
import okhttp3.RequestBody

/**
 * 将 JSON 对象序列化为请求体
 */
class JsonBodySerializer(private val cosTokenService: COSTokenAsyncService, private val bodyJson: JsonObject) : RequestBodySerializer() {

    /**
     * Serializes bodyJson on every call, so changes made to the object appear in the next body.
     */
    override fun body(): RequestBody {
        return RequestBody.create(cosTokenService.mediaType, bodyJson.toString())
    }
}
