/*
 * Keeps the installed FrSc database in step with the bundled file: needsUpgrade compares
 * env.frScDbVersion with the number parsed from fileName, and updateVersion stores and persists
 * that number, so the same file then needs no upgrade.
 */
package app.db.frskill

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class FrScDatabase(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int, assertName: String, env: Env) :
    DbVersionedHelper(context, name, null, version, assertName, env) {

    // the bundled version is the number at the end of the db file name, -1 if there is none
    override fun needsUpgrade(): Boolean {
        // matches() must fit the whole name, so "x_a_75.db" gives 75, the digits after the last
        // underscore.
        val matcher = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName)
        return env.frScDbVersion < (if (matcher.matches()) matcher.group(1).toInt() else -1)
    }

    override fun updateVersion() {
        val matcher = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName)
        env.frScDbVersion = (if (matcher.matches()) matcher.group(1).toInt() else -1).toLong()
        env.updateEntry("frScDbVersion")
    }
}
