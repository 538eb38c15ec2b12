/*
 * Deletes the session's sync file when a path is set and emits true whatever the reply or delete
 * outcome.
 */
package app.network.deer

import com.google.gson.JsonObject
import io.reactivex.functions.Function
import java.io.File

class SyncFileCleanup(val session: SyncSession) : Function<JsonObject, Boolean> {

    override fun apply(jsonObject: JsonObject): Boolean {
        if (session.filePath != null) {
            val file = File(session.filePath!!)
            file.delete()
        }
        return true
    }
}
