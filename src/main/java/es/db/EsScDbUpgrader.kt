/*
 * Decides whether an upgrade is needed by comparing the stored esScDbVersion with the number at
 * the end of fileName. updateDbVersion stores that number in esScDbVersion and persists the
 * esScDbVersion entry.
 */
package es.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import app.util2.CommonUtils
import com.ralnedex.lingoskill.unity.env.Env

class EsScDbUpgrader(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int, assertName: String, env: Env) : DbVersionedHelper(context, name, null, version, assertName, env) {

    override fun needsUpgrade(): Boolean {
        return env.esScDbVersion < getTailNum(fileName)
    }

    override fun updateDbVersion() {
        env.esScDbVersion = getTailNum(fileName).toLong()
        env.updateEntry("esScDbVersion")
    }

    private fun getTailNum(fileName: String): Int {
        // The whole name must match. For example, a_b_12.db yields 12 because the lazy prefix
        // stops at the last underscore before the digits. Any other shape yields -1, and no stored
        // version of -1 or above is below that.
        val matcher = CommonUtils.matchRegex(fileName, "fileName", ".+?_([0-9]+?)\\.db", fileName)
        return if (matcher.matches()) {
            matcher.group(1).toInt()
        } else -1
    }

}
