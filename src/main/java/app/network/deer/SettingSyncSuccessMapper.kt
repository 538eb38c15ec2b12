package app.network.deer

import com.ralnedex.lingoskill.http.service.SettingSyncService
import io.reactivex.functions.Function
import org.json.JSONObject
import retrofit2.Response

class SettingSyncSuccessMapper(private val settingSyncService: SettingSyncService) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val response = settingSyncService.toLingoResponse(t as Response<String>)
        val resultObj = JSONObject(response.body)
        return resultObj.getInt("status") == 0
    }
}
