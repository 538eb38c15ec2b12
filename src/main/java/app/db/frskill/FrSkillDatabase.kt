package app.db.frskill

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.achievement.db.DbVersionedHelper
import com.ralnedex.lingoskill.unity.env.Env
import java.util.regex.Pattern

class FrSkillDatabase(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int, assertName: String, env: Env) :
    DbVersionedHelper(context, name, null, version, assertName, env) {

    // the bundled version is the number at the end of the db file name, -1 if there is none
    override fun needsUpgrade(): Boolean {
        // matches() anchors the whole name, so the digits after the last underscore are taken,
        // e.g. "zip_FrSkill_75.db" gives 75.
        val matcher = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName)
        // Upgrade only when the stored version is below the bundled one; a name without a number
        // gives -1.
        return env.frDbVersion < (if (matcher.matches()) matcher.group(1).toInt() else -1)
    }

    override fun updateVersion() {
        val matcher = Pattern.compile(".+?_([0-9]+?)\\.db").matcher(fileName)
        // Persisted so the next needsUpgrade sees the new version and returns false.
        env.frDbVersion = (if (matcher.matches()) matcher.group(1).toInt() else -1).toLong()
        env.updateEntry("frDbVersion")
    }
}
