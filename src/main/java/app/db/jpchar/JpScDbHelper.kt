/*
 * Tracks the version of the Sc database by comparing Env.jpScDbVersion with the number at the end
 * of the asset file name. refreshVersion writes that same parsed number back, so a later
 * needsUpdate returns false until the asset name carries a higher number.
 */
package app.db.jpchar

import android.database.sqlite.SQLiteDatabase
import android.content.Context
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class JpScDbHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?,
                   version: Int, assertName: String, env: Env) : DbVersionedHelper(context, name, null,
        version, assertName, env) {

    override fun needsUpdate(): Boolean {
        val jpScVersion = env.jpScDbVersion
        // For "zip_JpSkill_75.db" the lazy prefix takes "zip_JpSkill" and group 1 is "75". Without
        // an "_digits.db" ending the version is -1.
        val patternStr = ".+?_([0-9]+?)\\.db"
        val patterns = Pattern.compile(patternStr)
        val matcher = patterns.matcher(getAssetFileName())
        val version: Int = if (matcher.matches()) {
            matcher.group(1)!!.toInt()
        } else {
            -1
        }
        // An update is needed only when the stored value is strictly lower, so equal versions mean
        // no update.
        return jpScVersion < version
    }

    override fun refreshVersion() {
        val patternStr = ".+?_([0-9]+?)\\.db"
        val patterns = Pattern.compile(patternStr)
        val matcher = patterns.matcher(getAssetFileName())
        val version: Int = if (matcher.matches()) {
            matcher.group(1)!!.toInt()
        } else {
            -1
        }
        env.jpScDbVersion = version.toLong()
        // Persisting the entry keeps the refreshed version across restarts.
        env.updateEntry("jpScDbVersion")
    }
}
