/*
 * Turns sync text into post content via the store and sends it through progressSync, mapping the
 * reply with UploadResultChecker; a content-building failure becomes an Observable error.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.`object`.PostContent
import io.reactivex.Observable
import io.reactivex.functions.Function

class UploadPreparer(val syncFile: SyncFileStore) : Function<String, Observable<Boolean>> {

    override fun apply(syncContent: String): Observable<Boolean> {
        var postContent: PostContent?
        try {
            postContent = syncFile.createPostContent(syncContent)
        } catch (e: Exception) {
            e.printStackTrace()
            return Observable.error(e)
        }

        return syncFile.service.progressSync(postContent)
                .map(UploadResultChecker(this))
    }
}
