/*
 * Progress-sync service that also holds a local file path; readFileBytes loads that whole file
 * into memory and closes the stream.
 */
package app.network.deer

import com.ralnedex.lingoskill.http.service.ProgressSyncService
import java.io.FileInputStream
import java.io.IOException

class SyncFileStore : ProgressSyncService() {

    var filePath: String? = null

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun readFileBytes(syncFile: SyncFileStore): ByteArray {
            return FileInputStream(syncFile.filePath!!).use { fis ->
                fis.readBytes()
            }
        }
    }
}
