/*
 * Exposes the flash-card settings and main progress strings of the current achievement record as
 * static properties, plus the content database version for the environment's key language. Getters
 * read `currentAchievement` from the shared `AchievementManager` on every call rather than caching
 * it. Setters fetch the record, change one field and pass it to `saveAchievement`. All access goes
 * through `achievementManager()`, which creates the shared instance on first use.
 */
package app.util

import app.achievement.AchievementManager
import com.ralnedex.lingoskill.LingoSkillApplication

object AchievementHelper {

    @JvmStatic
    val flashCardDisplayIn: Int
        get() = LingoSkillApplication.env().flashCardDisplayIn

    // database version of the current key language
    @JvmStatic
    val dbVersion: Long
        get() = when (LingoSkillApplication.env().keyLanguage) {
            // Several language codes share one version field; for example, codes 1 and 12 both
            // return `jsDbVersion`. A code not listed, such as 0 or 9, throws
            // `IllegalArgumentException`, so only read this while `keyLanguage` holds one of the
            // listed values.
            1, 12 -> LingoSkillApplication.env().jsDbVersion
            2, 13 -> LingoSkillApplication.env().koDbVersion
            3, 18 -> LingoSkillApplication.env().enDbVersion
            4, 14 -> LingoSkillApplication.env().esDbVersion
            5, 15 -> LingoSkillApplication.env().frDbVersion
            6, 16 -> LingoSkillApplication.env().deDbVersion
            7 -> LingoSkillApplication.env().vtDbVersion
            8, 17 -> LingoSkillApplication.env().ptDbVersion
            19 -> LingoSkillApplication.env().jpupupDbVersion
            20 -> LingoSkillApplication.env().krupupDbVersion
            21, 22 -> LingoSkillApplication.env().ruDbVersion
            23, 24 -> LingoSkillApplication.env().itDbVersion
            25, 26 -> LingoSkillApplication.env().arDbVersion
            else -> throw IllegalArgumentException()
        }

    @JvmStatic
    val flashCardFocusUnit2: String
        get() = achievementManager().currentAchievement.flashCardFocusUnit

    @JvmStatic
    val isFlashCardIsLearnSent2: Boolean
        get() = achievementManager().currentAchievement.isFlashCardIsLearnSent

    @JvmStatic
    val isFlashCardIsLearnWord2: Boolean
        get() = achievementManager().currentAchievement.isFlashCardIsLearnWord

    @JvmStatic
    val main2: String
        get() = achievementManager().currentAchievement.main

    @JvmStatic
    val mainTt: String?
        get() = achievementManager().currentAchievement.main_tt

    @JvmStatic
    fun setFlashCardFocusUnit(flashCardFocusUnit: String) {
        // Setting the field alone persists nothing; the change is stored only through the
        // `saveAchievement` call that follows.
        val achievement = achievementManager().currentAchievement
        achievement.flashCardFocusUnit = flashCardFocusUnit
        achievementManager().saveAchievement(achievement)
    }

    @JvmStatic
    fun setFlashCardIsLearnSent(flashCardIsLearnSent: Boolean) {
        val achievement = achievementManager().currentAchievement
        achievement.isFlashCardIsLearnSent = flashCardIsLearnSent
        achievementManager().saveAchievement(achievement)
    }

    @JvmStatic
    fun setFlashCardIsLearnWord(flashCardIsLearnWord: Boolean) {
        val achievement = achievementManager().currentAchievement
        achievement.isFlashCardIsLearnWord = flashCardIsLearnWord
        achievementManager().saveAchievement(achievement)
    }

    // lazily creates the shared AchievementManager (double-checked locking)
    private fun achievementManager(): AchievementManager {
        // The outer null check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each creating a manager.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        // Non-null here because the instance either already existed or was just assigned above.
        return AchievementManager.instance!!
    }
}
