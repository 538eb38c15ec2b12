/*
 * Stream function that delegates response parsing entirely to the login service, turning each
 * Retrofit string response into a LingoResponse.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.LoginService
import io.reactivex.functions.Function
import retrofit2.Response

class LoginResultMapper(val loginService: LoginService) : Function<Response<String>, LingoResponse> {

    override fun apply(value: Response<String>): LingoResponse {
        return loginService.parseResponse(value)
    }
}
