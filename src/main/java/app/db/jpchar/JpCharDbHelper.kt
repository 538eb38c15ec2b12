/*
 * Decides whether the bundled character database must be refreshed by comparing
 * Env.jsCharDbVersion with the number in the asset file name, and stores that number once a
 * refresh is done. Both methods parse the name the same way, so they agree on what the current
 * version is.
 */
package app.db.jpchar

import android.database.sqlite.SQLiteDatabase
import android.content.Context
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class JpCharDbHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int,
                     assertName: String, env: Env) : DbVersionedHelper(context, name, null, version,
        assertName, env) {

    override fun needsUpdate(): Boolean {
        val jsVersion = env.jsCharDbVersion
        // With matches() the lazy prefix grows until the rest is "_digits.db", so "JpChar_1.db"
        // gives group "1". A name that does not fit yields -1.
        val patternStr = ".+?_([0-9]+?)\\.db"
        val patterns = Pattern.compile(patternStr)
        val matcher = patterns.matcher(getAssetFileName())
        val version: Int
        version = if (matcher.matches()) {
            matcher.group(1)!!.toInt()
        } else {
            -1
        }
        // Example: stored 0 and asset "JpChar_1.db" gives 0 < 1, so true; after refreshVersion
        // stores 1, it gives false.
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
        env.jsCharDbVersion = version.toLong()
        // Writing under the key "jsCharDbVersion" is what lets the next needsUpdate see the new
        // value.
        env.updateEntry("jsCharDbVersion")
    }
}
