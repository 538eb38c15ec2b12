/*
 * Callable that loads every byte of the store's file into memory and returns it as a UTF-8 string.
 */
package app.network.deer

import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.Callable

class FileTextReader(val syncFile: SyncFileStore) : Callable<String> {

    @Throws(IOException::class)
    override fun call(): String {
        return String(SyncFileStore.readFileBytes(syncFile), Charset.forName("UTF-8"))
    }
}
