/*
 * Decides whether an upgrade is needed by comparing the stored esDbVersion with the number at the
 * end of fileName. updateDbVersion writes that same number back into esDbVersion and persists the
 * esDbVersion entry.
 */
package es.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import app.util2.CommonUtils
import com.ralnedex.lingoskill.unity.env.Env

class EsDbUpgrader(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int, assertName: String, env: Env) : DbVersionedHelper(context, name, null, version, assertName, env) {

    override fun needsUpgrade(): Boolean {
        return env.esDbVersion < getTailNum(fileName)
    }

    override fun updateDbVersion() {
        env.esDbVersion = getTailNum(fileName).toLong()
        env.updateEntry("esDbVersion")
    }

    private fun getTailNum(fileName: String): Int {
        // matches() needs the whole name to fit. For a name like x_75.db, group 1 is 75. A name
        // without the _digits.db tail gives -1, so needsUpgrade is false for any stored version of
        // -1 or more.
        val matcher = CommonUtils.matchRegex(fileName, "fileName", ".+?_([0-9]+?)\\.db", fileName)
        return if (matcher.matches()) {
            matcher.group(1).toInt()
        } else -1
    }

}
