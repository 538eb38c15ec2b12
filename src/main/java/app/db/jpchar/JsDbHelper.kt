/*
 * Decides whether the Js database must be refreshed by checking the stored Env.jsDbVersion against
 * the number in the asset file name. refreshVersion saves that number, which makes needsUpdate
 * false until an asset with a higher number arrives.
 */
package app.db.jpchar

import android.database.sqlite.SQLiteDatabase
import android.content.Context
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class JsDbHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int,
 assertName: String, env: Env) : DbVersionedHelper(context, name, null, version,
                assertName, env) {

    override fun needsUpdate(): Boolean {
        val jsVersion = env.jsDbVersion
        // matches() needs the whole name to fit, so "name_12.db" gives 12 while "name.db" gives
        // -1.
        val patternStr = ".+?_([0-9]+?)\\.db"
        val patterns = Pattern.compile(patternStr)
        val matcher = patterns.matcher(getAssetFileName())
        val version: Int
        version = if (matcher.matches()) {
            matcher.group(1)!!.toInt()
        } else {
            -1
        }
        // When the name cannot be parsed, -1 means an update is reported only if the stored value
        // is below -1.
        return jsVersion < version
    }

    override fun refreshVersion() {
        val patternStr = ".+?_([0-9]+?)\\.db"
        val patterns = Pattern.compile(patternStr)
        val matcher = patterns.matcher(getAssetFileName())
        val version: Int
        version = if (matcher.matches()) {
            matcher.group(1)!!.toInt()
        } else {
            -1
        }
        env.jsDbVersion = version.toLong()
        // Stores the parsed version under "jsDbVersion" so it survives restarts.
        env.updateEntry("jsDbVersion")
    }
}
