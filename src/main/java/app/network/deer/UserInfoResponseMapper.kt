/*
 * Pass-through stream step: user-info responses are parsed by UserInfoService.parseResponse, and
 * its LingoResponse becomes the emitted value.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService
import io.reactivex.functions.Function
import retrofit2.Response

class UserInfoResponseMapper(val userInfoService: UserInfoService) : Function<Response<String>, LingoResponse> {

    override fun apply(value: Response<String>): LingoResponse {
        return userInfoService.parseResponse(value)
    }
}
