/*
 * Final step of the sync upload chain: the store parses the response, the file at filePath is
 * deleted when set, and true is returned only for response code 200.
 */
package app.network.deer

import io.reactivex.functions.Function
import retrofit2.Response
import java.io.File

class SyncUploadResultChecker(val uploadPreparer: SyncUploadPreparer) : Function<Response<String>, Boolean> {

    override fun apply(value: Response<String>): Boolean {
        val stringResponse = uploadPreparer.syncFile.parseResponse(value)

        if (uploadPreparer.syncFile.filePath != null) {
            val file = File(uploadPreparer.syncFile.filePath as String)
            file.delete()
        }

        return stringResponse.code == 200
    }
}
