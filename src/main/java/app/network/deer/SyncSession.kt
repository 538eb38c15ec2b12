/*
 * Per-sync state: the Env plus the path of the file last written; readBytes loads that file fully
 * and needs filePath set first.
 */
package app.network.deer

import app.network.api.service.base.BaseService
import com.ralnedex.lingoskill.unity.env.Env
import java.io.FileInputStream
import java.io.IOException

class SyncSession(val env: Env) : BaseService() {

    var filePath: String? = null

    @Throws(IOException::class)
    fun readBytes(): ByteArray {
        return FileInputStream(filePath!!).use { fis ->
            fis.readBytes()
        }
    }
}
