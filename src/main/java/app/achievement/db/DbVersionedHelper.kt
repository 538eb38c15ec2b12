package app.achievement.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Opens a prebuilt database copied from the asset [assertName] ("zip_<Name>_<version>.db") to the app's
 * database path. The copy is made when the file is missing, or redone when a subclass reports that Env's
 * stored version is older than the asset's; the subclass then stores the new version.
 * An empty [name] means the on-device name is the asset name without "zip_" and "_<version>".
 */
abstract class DbVersionedHelper(
    val context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    private val assertName: String,
    val env: Env
) : SQLiteOpenHelper(context, deviceName(name, assertName), factory, version) {

    @JvmField
    val DB_NAME: String = deviceName(name, assertName)

    private var checked = false

    val fileName: String
        @JvmName("fileNameValue") get() = assertName

    val dbFileName: String
        get() = assertName

    fun getFileName(): String = assertName

    fun getAssetFileName(): String = assertName

    // Version hooks: each subclass overrides one check and one store under its own name.
    open fun needsUpdate(): Boolean = false

    open fun needsUpgrade(): Boolean = false

    open val needsUpgrade: Boolean
        get() = false

    open fun isUpgradeNeeded(): Boolean = false

    open fun refreshVersion() {}

    open fun syncVersion() {}

    open fun updateDbVersion() {}

    open fun updateVersion() {}

    open fun upgrade() {}

    private fun assetIsNewer(): Boolean = needsUpdate() || needsUpgrade() || needsUpgrade || isUpgradeNeeded()

    private fun storeVersion() {
        refreshVersion()
        syncVersion()
        updateDbVersion()
        updateVersion()
        upgrade()
    }

    @Synchronized
    private fun copyIfNeeded() {
        if (checked || assertName.isEmpty()) return
        checked = true
        val target = context.getDatabasePath(DB_NAME)
        if (target.exists() && !assetIsNewer()) return
        val temp = File(target.path + ".tmp")
        try {
            target.parentFile?.mkdirs()
            context.assets.open(assertName).use { input ->
                FileOutputStream(temp).use { output -> input.copyTo(output) }
            }
            if (!temp.renameTo(target)) throw IOException("Cannot move $temp to $target")
            File(target.path + "-journal").delete()
            File(target.path + "-wal").delete()
            File(target.path + "-shm").delete()
            storeVersion()
        } catch (e: IOException) {
            e.printStackTrace()
            temp.delete()
            checked = false
            if (!target.exists()) throw IllegalStateException("Cannot copy database $assertName", e)
        }
    }

    override fun getReadableDatabase(): SQLiteDatabase {
        copyIfNeeded()
        return super.getReadableDatabase()
    }

    override fun getWritableDatabase(): SQLiteDatabase {
        copyIfNeeded()
        return super.getWritableDatabase()
    }

    // The tables come with the copied file.
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        @JvmStatic
        fun deviceName(name: String, assertName: String): String =
            if (name.isNotEmpty()) name
            else assertName.removePrefix("zip_").replace(Regex("_[0-9]+\\.db$"), ".db")
    }
}
