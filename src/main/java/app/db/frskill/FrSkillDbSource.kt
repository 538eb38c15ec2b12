/*
 * Names the fixed bundled FrSkill file for the DbUpdater.
 */
package app.db.frskill

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

class FrSkillDbSource(context: Context) : DbUpdater(context) {

    val dbName: String = "zip_FrSkill_75.db"

    override val fileName: String get() {
        return dbName
    }

    /**
     * Read from Env on every access, so a changed frDbVersion is seen at once.
     */
    override val expectedVersion: Long get() = LingoSkillApplication.getEnv().frDbVersion
}
