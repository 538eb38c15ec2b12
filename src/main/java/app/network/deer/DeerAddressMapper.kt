/*
 * Turns a raw HTTP response into a DeerAddress: the user-info service parses it, and a non-null
 * body string is deserialized with Gson; a null body yields an empty DeerAddress.
 */
package app.network.deer

import com.google.gson.Gson
import com.ralnedex.lingoskill.`object`.DeerAddress
import com.ralnedex.lingoskill.http.service.UserInfoService
import io.reactivex.functions.Function
import retrofit2.Response

class DeerAddressMapper(val userInfoService: UserInfoService) : Function<Response<String>, DeerAddress> {

    override fun apply(value: Response<String>): DeerAddress {
        val addressResponse = userInfoService.parseResponse(value)
        var address = DeerAddress()
        if (addressResponse.body != null) {
            val addressJson = addressResponse.body as String
            address = Gson().fromJson(addressJson, DeerAddress::class.java)
        }
        return address
    }
}
