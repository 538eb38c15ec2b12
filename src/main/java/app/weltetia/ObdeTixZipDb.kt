/*
 * Supplies DbUpdater with a fixed database file name and an expected version. The version is read
 * from the environment's ruDbVersion once, when the instance is constructed.
 */
package app.weltetia

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

class ObdeTixZipDb(context: Context) : DbUpdater(context) {
    val dbFileName: String
    val dbVersion: Long

    override val fileName: String get() {
        return dbFileName
    }

    override val expectedVersion: Long get() {
        return dbVersion
    }

    init {
        // This is a snapshot. Later changes to env.ruDbVersion are not seen by this instance.
        dbVersion = LingoSkillApplication.getEnv().ruDbVersion
        dbFileName = "zip_ObdeTix_36.db"
    }
}
