/*
 * Maps an HTTP response to DeerOrder entries: the parsed body is read as a JSON object, and its
 * m_entityList array is deserialized with Gson only when status is 0.
 */
package app.network.deer

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ralnedex.lingoskill.`object`.DeerOrder
import com.ralnedex.lingoskill.http.service.UserInfoService
import io.reactivex.functions.Function
import retrofit2.Response

class EntityListMapper(val userInfoService: UserInfoService) : Function<Response<String>, List<DeerOrder>> {

    override fun apply(value: Response<String>): List<DeerOrder> {
        val userInfoResponse = userInfoService.parseResponse(value)
        // Stays empty when the body is null or status is non-zero, so callers get an empty list
        // rather than null.
        var orders: MutableList<DeerOrder> = ArrayList()
        if (userInfoResponse.body != null) {
            val je = JsonParser.parseString(userInfoResponse.body as String)
            val jo = je.asJsonObject
            val statusValue = jo["status"].asInt
            if (statusValue == 0) {
                val orderListJson = jo["m_entityList"].asJsonArray

                // The token subclass carries the element type that a plain class literal would
                // lose.
                val type = DeerOrderListType().type
                orders = Gson().fromJson<List<DeerOrder>>(orderListJson, type) as MutableList<DeerOrder>
            }
        }
        return orders
    }
}
