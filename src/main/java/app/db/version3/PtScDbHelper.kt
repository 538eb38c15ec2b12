/*
 * Compares the version number in fileName with env.ptScDbVersion to decide whether the database
 * needs updating, and stores that number afterwards.
 */
package app.db.version3

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class PtScDbHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int,
         assertName: String, env: Env) : DbVersionedHelper(context, name, null, version, assertName, env) {

    /**
     * "x_12.db" gives 12; a name not ending in an underscore, digits and ".db" gives -1.
     */
    private fun assetVersion(): Int = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName).let {
        if (it.matches()) it.group(1)!!.toInt() else -1
    }

    override fun needsUpdate(): Boolean = env.ptScDbVersion < assetVersion()

    override fun updateVersion() {
        env.ptScDbVersion = assetVersion().toLong()
        env.updateEntry("ptScDbVersion")
    }
}
