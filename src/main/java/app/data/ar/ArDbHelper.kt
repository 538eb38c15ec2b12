/*
 * Uses the same versioning scheme as the other helpers, bound to Env's arDbVersion: the file
 * name's trailing number decides upgrades and is recorded afterwards.
 */
package app.data.ar

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class ArDbHelper(context: Context,
                      name: String,
                      factory: SQLiteDatabase.CursorFactory?,
                      version: Int,
                      assertName: String,
                      env: Env
) : DbVersionedHelper(context, name, null, version, assertName, env) {

  override fun isUpgradeNeeded(): Boolean {
    // Returns true only while the stored version is lower than the parsed one, for example stored
    // 8 against "x_9.db"; a name that does not match gives -1.
    return env.arDbVersion < Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName).let {
      if (it.matches()) {
        it.group(1).toInt()
      } else {
        -1
      }
    }
  }

  override fun updateVersion() {
    env.arDbVersion = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName)
      .let { if (it.matches()) it.group(1).toInt().toLong() else -1 }
    env.updateEntry("arDbVersion")
  }

}
