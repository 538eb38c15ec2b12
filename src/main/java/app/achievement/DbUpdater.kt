/*
 * Base class for per-language checks that make the content database usable before it is read. load
 * compares expectedVersion with a version parsed from fileName. It rebuilds when the parsed
 * version is higher or the level row is missing; a rebuild closes the helper, deletes its file and
 * reopens DatabaseManager. It then reopens and keeps in valid whether level data exists.
 * Subclasses supply fileName and expectedVersion.
 */
package app.achievement

import android.content.Context
import android.os.Looper
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.LingoSkillApplication
import java.util.regex.Pattern

abstract class DbUpdater(context: Context) {
    protected var valid = true

    // Rebuilds the database when its file version is newer or the level data is missing.
    fun load(): Boolean {
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        val expectedVersion = this.expectedVersion

        // Group 1 of the match is read as the file version. When the name does not match, the
        // result is -1, so only a negative expectedVersion can trigger a rebuild on version.
        val fileVersion = Pattern.compile("").matcher(fileName).let {
            if (it.matches()) {
                Integer.parseInt(it.group(1))
            } else {
                -1
            }
        }
        // For example, expectedVersion 74 with a file version of 75 rebuilds; 75 with 75 falls
        // through to the level-data check.
        if (expectedVersion < fileVersion) {
            rebuildDatabase()
        } else if (!hasLevelData()) {
            rebuildDatabase()
        }

        DatabaseManager.getInstance().reopen(false)
        // valid is only ever set to false here and never reset, so one failed load leaves this
        // instance invalid.
        if (!hasLevelData()) {
            valid = false
        }

        return valid
    }

    /** The name LanguageSwitchActivity's loader (CallableDispatcher) calls load by. */
    fun open(): Boolean = load()

    abstract val fileName: String

    abstract val expectedVersion: Long

    fun hasLevelData(): Boolean {
        return try {
            // Keys 19 and 20 map to 3, but the load below turns 3 into 1, so they actually read
            // level 1. The listed keys read level 2, and all others read level 1.
            val levlId = when (LingoSkillApplication.AppSettings.get().keyLanguage) {
                12, 13, 14, 15, 16, 17, 18, 22, 24, 26 -> 2L
                19, 20 -> 3L
                else -> 1L
            }
            val level = DatabaseManager.getInstance().levelDao
                .load(if (levlId != 3L) levlId else 1L)

            level != null
        } catch (err: Exception) {
            err.printStackTrace()
            false
        }
    }

    fun rebuildDatabase(): DbVersionedHelper {
        // Reopens first so that the helper closed and deleted below matches the current language.
        DatabaseManager.getInstance().reopen(false)

        val helper = DatabaseManager.getInstance().dbHelper
        try {
            // A failure to close is only printed, so the database file is still deleted.
            helper.close()
        } catch (err: Exception) {
            err.printStackTrace()
        }
        val context = helper.context.applicationContext
        context.deleteDatabase(helper.DB_NAME)

        // Forces a new helper and session for the current language after the file is gone.
        DatabaseManager.getInstance().reopen(true)
        return DatabaseManager.getInstance().dbHelper
    }
}
