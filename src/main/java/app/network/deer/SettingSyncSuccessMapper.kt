/*
 * Converts a sync reply through SettingSyncService.toLingoResponse and reports true only when the
 * JSON body has status 0.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.service.SettingSyncService
import io.reactivex.functions.Function
import org.json.JSONObject
import retrofit2.Response

class SettingSyncSuccessMapper(private val settingSyncService: SettingSyncService) : Function<Response<String>, Boolean> {
    override fun apply(t: Response<String>): Boolean {
        val response = settingSyncService.toLingoResponse(t)
        // An empty or non-JSON body, as left by a failed decrypt, makes JSONObject throw.
        val resultObj = JSONObject(response.body)
        return resultObj.getInt("status") == 0
    }
}
