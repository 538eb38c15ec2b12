package app.db.upgrade

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

class EnSkillDbFile(context: Context) : DbUpdater(context) {

    /**
     * This is read once at construction, so expectedVersion does not see later changes to
     * env.enDbVersion.
     */
    val dbVersion: Long = LingoSkillApplication.getEnv().enDbVersion
    val dbFileName: String = "zip_EnSkill_75.db"

    override val fileName: String get() {
        return dbFileName
    }

    override val expectedVersion: Long get() {
        return dbVersion
    }
}
