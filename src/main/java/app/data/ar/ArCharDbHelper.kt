/*
 * Keeps Env's arCharDbVersion in step with the version number parsed from the database file name.
 */
package app.data.ar

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class ArCharDbHelper(context: Context,
                          name: String,
                          factory: SQLiteDatabase.CursorFactory?,
                          version: Int,
                          assertName: String,
                          env: Env
) : DbVersionedHelper(context, name, null, version, assertName, env) {

  override fun isUpgradeNeeded(): Boolean {
    // The whole name must match, so "a_1_2.db" yields 2; a name with no digits right before ".db"
    // yields -1, and then no upgrade is needed unless the stored value is below -1.
    return env.arCharDbVersion < Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName).let {
      if (it.matches()) {
        it.group(1).toInt()
      } else {
        -1
      }
    }
  }

  override fun updateVersion() {
    env.arCharDbVersion = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName)
      .let { if (it.matches()) it.group(1).toInt().toLong() else -1 }
    env.updateEntry("arCharDbVersion")
  }
}
