/*
 * Applies a review-sync server reply to local state and emits the review ids newer than the last
 * sync. On status 0 it imports server elements when the version changed, stamps the collected ids
 * with the server version, and saves both version counters to Env; other statuses become an error
 * whose message is the ServerMax_Version field.
 */
package app.network.deer

import app.achievement.ReviewSpManager
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.Function

class ReviewSyncResponseHandler(val session: SyncSession) : Function<JsonObject, Observable<List<String>>> {

    override fun apply(jsonObject: JsonObject): Observable<List<String>> {
        if (jsonObject["status"].asInt == 0) {
            val stage = jsonObject["ServerMax_Version"].asInt
            // Collected before any import runs.
            val ids = ReviewSpManager.getInstance().listIdsNewerThan(session.env)
            if (session.env.lastReviewSyncSpVersion != stage) {
                ReviewSpManager.getInstance().importReviews(jsonObject["Elements"].asJsonArray)
            }
            ReviewSpManager.getInstance().bumpVersions(ids, stage)
            session.env.localReviewMaxVersion = ReviewSpManager.getInstance().maxVersion
            session.env.lastReviewSyncSpVersion = stage
            session.env.updateEntries("localReviewMaxVersion", "lastReviewSyncSpVersion")
            return Observable.just(ids.filterNotNull())
        } else {
            val failureMessage = jsonObject["ServerMax_Version"].asString
            return Observable.error(IllegalStateException(failureMessage))
        }
    }
}
