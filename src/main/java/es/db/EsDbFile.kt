/*
 * Supplies DbUpdater with a fixed database file name and an expected version read from the
 * environment's esDbVersion.
 */
package es.db

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

class EsDbFile(context: Context) : DbUpdater(context) {

    override val expectedVersion: Long get() {
        return LingoSkillApplication.getEnv().esDbVersion
    }

    override val fileName: String get() {
        return "zip_EsSkill_75.db"
    }

}
