/*
 * Decides whether a database file is newer than the version recorded in env.ruDbVersion, and
 * records the file's version there. Both needsUpdate and updateVersion read the version number
 * from the file name with the same pattern. After updateVersion runs for a file, needsUpdate
 * returns false for that same file.
 */
package app.weltetia

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class RuDbUpdater(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int,
                  assertName: String, env: Env)
    : DbVersionedHelper(context, name, null, version, assertName, env) {

    override fun needsUpdate(): Boolean {
        var res = false
        val expectedVersion = env.ruDbVersion
        val fileName = getFileName()
        // matches() must cover the whole name, so the capture is the digits between the last
        // matching underscore and ".db": "zip_ObdeTix_36.db" gives 36. A digit run beyond Int
        // range makes toInt() throw.
        val pattern = ".+?_([0-9]+?)\\.db"
        val matcher = Pattern.compile(pattern).matcher(fileName)
        var availableVersion = -1
        if (matcher.matches()) {
            val digits = matcher.group(1)
            availableVersion = digits.toInt()
        }
        // An update is needed only when the file's number is strictly greater. With 35 recorded
        // and a file numbered 36, the result is true. An equal number, or a name that does not
        // match (-1), gives false.
        if (expectedVersion < availableVersion) res = true
        return res
    }

    override fun updateVersion() {
        val fileName = getFileName()
        val pattern = ".+?_([0-9]+?)\\.db"

        val matcher = Pattern.compile(pattern).matcher(fileName)
        val availableVersion: Long
        if (matcher.matches()) {
            val digits = matcher.group(1)
            availableVersion = digits.toInt().toLong()
        } else {
            // A name without a version number records -1, so any later numbered file counts as
            // newer.
            availableVersion = -1L
        }
        env.ruDbVersion = availableVersion
        // The field is assigned before updateEntry is called with that field's name.
        env.updateEntry("ruDbVersion")
    }
}
