/*
 * Names the database file to fetch and takes the expected version from the value currently stored
 * in env.
 */
package app.db.version2

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

class ItDbFile(context: Context) : DbUpdater(context) {

    override val fileName: String
    override val expectedVersion: Long

    init {
        expectedVersion = LingoSkillApplication.getEnv().itDbVersion
        fileName = "zip_ItSkill_31.db"
    }

}
