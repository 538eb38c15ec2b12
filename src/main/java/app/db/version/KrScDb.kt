/*
 * Treats the number in the helper's file name as the available version. An upgrade is needed only
 * while env.krScDbVersion is below it, and updateVersion records it in env and persists the
 * krScDbVersion entry so the same file is not applied twice.
 */
package app.db.version

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class KrScDb (
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    assertName: String,
    env: Env
) : DbVersionedHelper(context, name, null, version, assertName, env) {

    // Version number taken from the "<name>_<version>.db" file name, -1 if it has none
    private fun newVersion(): Int = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName).let {
        // The whole file name must match, so x_12.db gives 12 and x.db gives -1, which never
        // exceeds a stored version of -1 or more.
        if (it.matches()) it.group(1).toInt() else -1
    }

    override fun needsUpgrade(): Boolean = env.krScDbVersion.let {
        it < newVersion()
    }

    override fun updateVersion() {
        env.krScDbVersion = newVersion().toLong()
        env.updateEntry("krScDbVersion")
    }
}
