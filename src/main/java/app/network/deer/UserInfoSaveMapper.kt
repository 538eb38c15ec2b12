/*
 * Casts its input to Response<String> and converts it with UserInfoService.toLingoResponse; any
 * non-Response input throws ClassCastException.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.service.UserInfoService
import io.reactivex.functions.Function
import retrofit2.Response

class UserInfoSaveMapper(private val userInfoService: UserInfoService) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return userInfoService.toLingoResponse(t as Response<String>)
    }
}
