/*
 * Same check-and-record flow as the English upgrader, but it tracks env.enScDbVersion.
 * needsUpgrade reports true while the stored number is below the version parsed from dbFileName.
 * syncVersion writes that parsed version back, then calls updateEntry with the field's name.
 */
package app.db.upgrade

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class EnScDbUpgrader(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?,
                     dbVersion: Int, assertName: String, env: Env)
        : DbVersionedHelper(context, name, null, dbVersion, assertName, env) {

    override val needsUpgrade: Boolean
        get() {
            val current = env.enScDbVersion
            // asset file names carry their version as <name>_<version>.db
            val matcher = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(dbFileName)
            // Example: "x_12.db" against a stored 11 returns true. With an unmatched name the
            // target is -1, so nothing at or above -1 upgrades.
            return current < (if (matcher.matches()) Integer.parseInt(matcher.group(1)) else -1)
        }

    override fun syncVersion() {
        val matcher = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(dbFileName)
        env.enScDbVersion = (if (matcher.matches()) Integer.parseInt(matcher.group(1)) else -1).toLong()
        env.updateEntry("enScDbVersion")
    }
}
