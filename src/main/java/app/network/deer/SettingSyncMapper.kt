/*
 * Adapts SettingSyncService.toLingoResponse to a typed RxJava Function, mapping each
 * Response<String> to a LingoResponse.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.SettingSyncService
import io.reactivex.functions.Function
import retrofit2.Response

class SettingSyncMapper(private val settingSyncService: SettingSyncService) : Function<Response<String>, LingoResponse> {
    override fun apply(t: Response<String>): LingoResponse {
        return settingSyncService.toLingoResponse(t)
    }
}
