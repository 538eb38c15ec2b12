/*
 * Casts its input to Response<String> and converts it with LoginService.toLingoResponse; any
 * non-Response input throws ClassCastException.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.service.LoginService
import io.reactivex.functions.Function
import retrofit2.Response

class LingoResponseMapper(private val loginService: LoginService) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return loginService.toLingoResponse(t as Response<String>)
    }
}
