/*
 * Chooses DbUpdater's file and expected version by keyLanguage: 20 uses the KrupSkill file and
 * krupupDbVersion, any other value the KrSkill file and koDbVersion.
 */
package app.db.version

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

class KrSkillDbInfo(context: Context) :
    DbUpdater(context)
{
    override val expectedVersion: Long get() = if (LingoSkillApplication.getEnv().keyLanguage != 20) LingoSkillApplication.getEnv().koDbVersion else LingoSkillApplication.getEnv().krupupDbVersion
    /**
     * Fixed at construction, whereas expectedVersion rereads env on each access.
     */
    override val fileName: String = if (LingoSkillApplication.getEnv().keyLanguage != 20) "zip_KrSkill_75.db" else "zip_KrupSkill_75.db"
}
