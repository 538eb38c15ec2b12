/*
 * Reduces a JSON reply to true only when its status field equals 0.
 */
package app.network.deer

import com.google.gson.JsonObject
import io.reactivex.functions.Function

object SyncStatusFilter : Function<JsonObject, Boolean> {

    override fun apply(result: JsonObject): Boolean {
        return result["status"].asInt == 0
    }
}
