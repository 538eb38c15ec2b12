/*
 * Decides whether the Jpupup database needs refreshing by comparing Env.jpupupDbVersion with the
 * version number parsed from the asset file name. After a refresh it saves that number, so
 * needsUpdate and refreshVersion always use the same parsing of the name.
 */
package app.db.jpchar

import android.database.sqlite.SQLiteDatabase
import android.content.Context
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class JpupupDbHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?,
                     version: Int, assertName: String, env: Env) : DbVersionedHelper(context, name, null,
        version, assertName, env) {

    override fun needsUpdate(): Boolean {
        val jsVersion = env.jpupupDbVersion
        // The group captures only the digits right before ".db" after an underscore, e.g.
        // "JpupSkill_75.db" yields 75. A name with no such ending gives -1.
        val patternStr = ".+?_([0-9]+?)\\.db"
        val patterns = Pattern.compile(patternStr)
        val matcher = patterns.matcher(getAssetFileName())
        val version: Int
        version = if (matcher.matches()) {
            matcher.group(1)!!.toInt()
        } else {
            -1
        }
        // Example: stored 74 against asset version 75 is true. Once 75 is stored, it is false.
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
        env.jpupupDbVersion = version.toLong()
        // The key must match the field name so the saved value is read back by needsUpdate.
        env.updateEntry("jpupupDbVersion")
    }
}
