package app.network.deer

import com.ralnedex.lingoskill.http.service.SettingSyncService
import io.reactivex.functions.Function
import retrofit2.Response

class SettingSyncMapper(private val settingSyncService: SettingSyncService) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return settingSyncService.toLingoResponse(t as Response<String>)
    }
}
