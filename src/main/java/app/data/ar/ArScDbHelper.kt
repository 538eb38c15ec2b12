/*
 * Tracks the database version in Env's arScDbVersion, reading it from the digits that follow an
 * underscore directly before ".db" in the file name.
 */
package app.data.ar

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class ArScDbHelper(context: Context,
                        name: String,
                        factory: SQLiteDatabase.CursorFactory?,
                        version: Int,
                        assertName: String,
                        env: Env
) : DbVersionedHelper(context, name, null, version, assertName, env) {

  override fun isUpgradeNeeded(): Boolean {
    return env.arScDbVersion < Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName).let {
      if (it.matches()) {
        it.group(1).toInt()
      } else {
        -1
      }
    }
  }

  override fun updateVersion() {
    // Stores the parsed number, or -1 when the name does not match the pattern, then hands the
    // entry's key to env.updateEntry.
    env.arScDbVersion = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName)
      .let { if (it.matches()) it.group(1).toInt().toLong() else -1 }
    env.updateEntry("arScDbVersion")
  }
}
