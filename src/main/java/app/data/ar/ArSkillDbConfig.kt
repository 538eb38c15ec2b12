/*
 * Gives the updater a fixed file name and reads its expected version from Env's arDbVersion on
 * every access.
 */
package app.data.ar

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

internal class ArSkillDbConfig(context: Context) : DbUpdater(context) {

  override val fileName: String = "zip_ArSkill_9.db"

  override val expectedVersion: Long get() =
    LingoSkillApplication.getEnv().arDbVersion
}
