/*
 * Opens its own greenDAO session on the user database file named by AchievementDbHelper.DB_NAME
 * and writes language items through it; getInstance keeps one shared instance.
 */
package app.achievement

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.DaoSession
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.`object`.learn.DaoMaster

/** The table of languages the learner has chosen; empty on first start. */
class LanguageDao {
    /**
     * A separate DevOpenHelper is made here, so this is a second open helper on that file.
     */
    val daoSession: DaoSession =
        DaoMaster(DaoMaster.DevOpenHelper(LingoSkillApplication.application!!, AchievementDbHelper.DB_NAME).writableDb).newSession()

    /**
     * A row with the same key is overwritten; otherwise a new row is inserted.
     */
    fun replaceLanguage(item: LanguageItem) {
        daoSession.languageDao.insertOrReplace(item)
    }

    companion object {
        @JvmField
        var instance: LanguageDao? = null

        @JvmStatic
        fun getInstance(): LanguageDao {
            if (instance == null) {
                synchronized(LanguageDao::class.java) {
                    if (instance == null) {
                        instance = LanguageDao()
                    }
                }
            }
            return instance!!
        }
    }
}
