/*
 * Tracks the version of the database named by getFileName() against env.deScDbVersion, and stores
 * the number taken from the file name once upgrade() runs.
 */
package app.dedb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class DeScDatabase(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int, assertName: String, env: Env) : DbVersionedHelper(context, name, null, version, assertName, env) {

    override fun needsUpgrade(): Boolean {
        val userVersion = env.deScDbVersion
        // The pattern must match the entire name: "x_12.db" yields 12, anything else yields -1,
        // and then an upgrade is reported only for a stored version below -1.
        val fileName = getFileName()
        // The version is the number before ".db" in the file name
        return userVersion < Pattern.compile(""".+?_([0-9]+?)\.db""").matcher(fileName)
                .let { if (it.matches()) it.group(1).toInt() else -1 }
    }

    override fun upgrade() {
        env.deScDbVersion = Pattern.compile(""".+?_([0-9]+?)\.db""").matcher(getFileName())
                .let { if (it.matches()) it.group(1).toInt() else -1 }.toLong()
        env.updateEntry("deScDbVersion")
    }
}
