/*
 * Compares the version number embedded in dbFileName with env.deDbVersion and, after an upgrade,
 * stores that number and persists the entry.
 */
package app.dedb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class DeDatabase(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int, assertName: String, env: Env)
    : DbVersionedHelper(context, name, null, version, assertName, env) {

    override fun needsUpgrade(): Boolean {
        val userVersion = env.deDbVersion
        // With matches() the whole name must fit the pattern; "zip_DeSkill_75.db" gives 75, while
        // a non-matching name gives -1, so then only a stored version below -1 counts as older.
        val fileName = dbFileName
        // The version is the number before ".db" in the file name
        return userVersion < Pattern.compile(""".+?_([0-9]+?)\.db""").matcher(fileName)
                .let { if (it.matches()) it.group(1).toInt() else -1 }
    }

    override fun upgrade() {
        env.deDbVersion = Pattern.compile(""".+?_([0-9]+?)\.db""").matcher(dbFileName)
                .let { if (it.matches()) it.group(1).toInt() else -1 }.toLong()
        env.updateEntry("deDbVersion")
    }
}
