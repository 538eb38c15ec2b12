/*
 * Names the zipped skill database file and takes its expected version from the stored
 * env.deDbVersion.
 */
package app.dedb

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

class DeSkillDbInfo(context: Context) : DbUpdater(context) {
    override val expectedVersion: Long get() = LingoSkillApplication.env.deDbVersion
    override val fileName: String = "zip_DeSkill_75.db"
}
