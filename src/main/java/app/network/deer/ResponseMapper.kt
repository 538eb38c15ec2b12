/*
 * Casts its input to Response<String> and converts it through UserInfoService.toLingoResponse; any
 * non-Response input throws ClassCastException at the cast.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.service.UserInfoService
import io.reactivex.functions.Function
import retrofit2.Response

class ResponseMapper(private val userInfoService: UserInfoService) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val response = t as Response<String>
        return userInfoService.toLingoResponse(response)
    }
}
