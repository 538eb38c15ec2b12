/*
 * Reads a JSON status reply in an RxJava stream. Status 0 stores the local review max version and
 * the server's ServerMax_Version in the Env and persists both entries; -1 throws, so the stream
 * errors; any other status passes. It returns true whenever it does not throw.
 */
package app.network.deer

import app.achievement.ReviewSpManager
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.unity.env.Env
import io.reactivex.functions.Function

object ReviewStatusMapper : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val jsonResult = t as JsonObject
        jsonResult.toString()
        // A reply without a "status" key throws here.
        if (jsonResult["status"].asInt == 0) {
            Env.getEnv().apply {
                // Creates the ReviewSpManager singleton lazily with double-checked locking.
                if (ReviewSpManager.instance == null) {
                    synchronized(ReviewSpManager::class.java) {
                        if (ReviewSpManager.instance == null) {
                            ReviewSpManager.instance = ReviewSpManager()
                        }
                    }
                }
                localReviewMaxVersion =
                        ReviewSpManager.instance!!.maxVersion
                lastReviewSyncSpVersion =
                        jsonResult["ServerMax_Version"].asInt
                updateEntries("localReviewMaxVersion",
                        "lastReviewSyncSpVersion")
            }

        } else if (jsonResult["status"].asInt == -1) {
            if (jsonResult["error"] != null) jsonResult["error"].asString
            throw IllegalStateException("Set SRS Failed! Retry Again!")
        }
        return true
    }
}
