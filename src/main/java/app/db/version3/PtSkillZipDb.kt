/*
 * Names the zipped skill database file for DbUpdater and expects the version stored in
 * env.ptDbVersion, read once when the instance is built.
 */
package app.db.version3

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

class PtSkillZipDb(context: Context) : DbUpdater(context) {

    val dbVersion: Long = LingoSkillApplication.getEnv().ptDbVersion
    val dbFileName: String = "zip_PtSkill_75.db"

    override val fileName: String
        get() = dbFileName

    override val expectedVersion: Long get() {
        return dbVersion
    }
}
