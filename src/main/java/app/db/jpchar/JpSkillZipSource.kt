/*
 * Supplies DbUpdater with the zip asset name and expected version for the skill database, picking
 * one of two variants from the app's keyLanguage setting. Both values are fixed in the
 * constructor, so a later change of keyLanguage only takes effect in a new instance.
 */
package app.db.jpchar

import android.content.Context
import app.achievement.DbUpdater
import com.ralnedex.lingoskill.LingoSkillApplication

class JpSkillZipSource(context: Context) : DbUpdater(context) {
    val zipVersion: Long
    val zipFileName: String

    init {
        // keyLanguage 19 selects jpupupDbVersion and "zip_JpupSkill_75.db". Any other value
        // selects jsDbVersion and "zip_JpSkill_75.db".
        zipVersion = if (LingoSkillApplication.getAppSettings().keyLanguage != 19)
            LingoSkillApplication.getAppSettings().jsDbVersion else LingoSkillApplication.getAppSettings().jpupupDbVersion
        LingoSkillApplication.getAppSettings()
        zipFileName = if (LingoSkillApplication.getAppSettings().keyLanguage != 19)
            "zip_JpSkill_75.db" else "zip_JpupSkill_75.db"
    }

    override val fileName: String get() = zipFileName

    override val expectedVersion: Long get() = zipVersion
}
