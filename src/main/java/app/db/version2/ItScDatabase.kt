/*
 * Tracks this database's version in env.itScDbVersion: the number parsed from the file name is
 * compared against it, and stored into it when upgrading.
 */
package app.db.version2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class ItScDatabase(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int,
        assertName: String, env: Env
) : DbVersionedHelper(context, name, null, version, assertName, env) {
    override fun needsUpgrade(): Boolean {
        val oldVersion = env.itScDbVersion
        // the version number is the digits before ".db" in the file name
        val matcher = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName)
        val newVersion = if (matcher.matches()) matcher.group(1).toInt() else -1
        // True only when the file's number is strictly greater, so equal versions skip the
        // upgrade; for example, stored 11 with "x_12.db" returns true.
        return oldVersion < newVersion
    }

    override fun upgrade() {
        val matcher = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName)
        env.itScDbVersion = (if (matcher.matches()) matcher.group(1).toInt() else -1).toLong()
        // Persists the new value, identified by the same field name just assigned.
        env.updateEntry("itScDbVersion")
    }
}
