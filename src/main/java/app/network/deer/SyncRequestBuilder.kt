/*
 * Builds and sends the review-sync upload for changed review ids. The payload holds uid, the last
 * synced version and the reviews as JSON; it is saved to a file whose path goes into the session
 * and Env, then the file's text is posted and the reply reduced to a Boolean by SyncStatusFilter.
 */
package app.network.deer

import app.achievement.ReviewSpManager
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.http.service.SetSRSService
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.IOException
import java.nio.charset.Charset

class SyncRequestBuilder(val session: SyncSession) : Function<List<String>, Observable<Boolean>> {

    @Throws(IOException::class)
    override fun apply(ids: List<String>): Observable<Boolean> {
        // An empty id list skips the upload and emits true.
        if (ids.isNotEmpty()) {
            val processed = JsonObject()
            processed.addProperty("uid", session.env.uid)
            processed.addProperty("LastSync_Version", session.env.lastReviewSyncSpVersion)
            // Lazily creates the shared manager instance
            if (ReviewSpManager.instance == null) {
                synchronized(ReviewSpManager::class.java) {
                    if (ReviewSpManager.instance == null) {
                        ReviewSpManager.instance = ReviewSpManager()
                    }
                }
            }
            val manager = ReviewSpManager.instance!!
            processed.add("Elements", manager.reviewsToJson(ArrayList<String?>(ids)))
            session.filePath = session.saveToFile(processed.toString(), "sync_srs_", session.env)
            // If no path came back, the stream emits false without uploading.
            if (session.filePath == null) {
                return Observable.fromCallable(FalseCallable)
            }
            session.env.logoutSRSFileFile = session.filePath
            session.env.updateEntry("logoutSRSFileFile")
            return SetSRSService().setSrs(String(session.readBytes(), Charset.forName("UTF-8")))
                    .map(SyncStatusFilter)
        } else {
            return Observable.fromCallable { true }
        }
    }
}
