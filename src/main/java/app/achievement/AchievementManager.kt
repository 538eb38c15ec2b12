/*
 * Stores one achievement record per course through a single shared AchievementDbHelper. Callers
 * reach one AchievementManager through getInstance or newInstance. The read methods return the
 * stored Achievement, or an unsaved default whose main value ends in 1:1. Only saveAchievement and
 * deleteByLanguage change the database.
 */
package app.achievement

import app.util.LanguageUtil
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.`object`.AchievementDao

class AchievementManager
{
    // The shared AchievementDbHelper, exposed as a plain field for Java callers; every DAO call in
    // this class goes through it.
    @JvmField
    val dbHelper: AchievementDbHelper
    
    // Creates the process-wide AchievementDbHelper on first construction with double-checked
    // locking, so every manager ends up on the same helper; LingoSkillApplication.TestConfig must
    // be non-null at that moment.
    init
    {
        val dbManager: AchievementDbHelper
        
        if (AchievementDbHelper.instance == null) {
            synchronized(AchievementDbHelper::class.java) {
                if (AchievementDbHelper.instance == null) {
                    AchievementDbHelper.instance = AchievementDbHelper(LingoSkillApplication.TestConfig!!)
                }
            }
        }
        
        dbManager = AchievementDbHelper.instance!!
        
        this.dbHelper = dbManager!!
    }
    
    val currentAchievement: Achievement
        get()
    {
        // Rows are keyed by the current course code, so each course has at most one stored record.
        var achievement = this.dbHelper.achievementDao.load(LanguageUtil.getCourseCode())
        
        // With no stored row for the course, a default starting at 1:1 is returned but not saved;
        // it is persisted only through saveAchievement.
        if (achievement == null) {
            achievement = Achievement()
            
            achievement.setMain("${LanguageUtil.getLanguageGroup()}:1:1")
            
            achievement.setLan(LanguageUtil.getCourseCode())
        }
        
        return achievement!!
    }
    
    /** The name AchievementDataService's callers use for currentAchievement. */
    val achievement: Achievement
        get() = currentAchievement

    // Same fallback as currentAchievement but for an explicit key: the default's main prefix is
    // the second underscore-separated part, e.g. key "a_b" gives "b:1:1", and a key with no
    // underscore throws IndexOutOfBoundsException; the default is not saved.
    fun getOrCreateAchievement(keyLanguage: String): Achievement
    {
        val khmer = keyLanguage.split("_")[1]
        var achievement: Achievement? = this.dbHelper.achievementDao.load(keyLanguage)
        
        if (achievement == null) {
            achievement = Achievement()
            achievement.setMain(khmer + ":1:1")
            achievement.setLan(keyLanguage)
        }
        
        return achievement!!
    }
    
    fun saveAchievement(achievement: Achievement)
    {
        // insertOrReplace overwrites any row with the same key, so saving a default returned by
        // the getters creates the record and later saves update it.
        this.dbHelper.achievementDao.insertOrReplace(achievement)
    }
    
    fun deleteByLanguage(keyLan: String)
    {
        // Selects every row whose Lan equals keyLan and deletes each one by the string in its
        // first column, used as the key.
        val queryBuilder = this.dbHelper.achievementDao.queryBuilder()
        queryBuilder.where(AchievementDao.Properties.Lan.eq(keyLan))
        val cursor = queryBuilder.buildCursor().query()
        
        while (cursor.moveToNext()) {
            this.dbHelper.achievementDao.deleteByKey(cursor.getString(0))
        }
        cursor.close()
    }
    
    companion object
    {
        
        // Public and writable for Java callers; getInstance fills it only while it is null.
        @JvmField
        var instance: AchievementManager? = null

        /** The shared manager, created on first use (the callers' double-checked lock). */
        @JvmStatic
        fun getInstance(): AchievementManager {
            if (instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (instance == null) {
                        instance = AchievementManager()
                    }
                }
            }
            return instance!!
        }

        // Alias for getInstance: it returns the shared manager, not a new one.
        @JvmStatic
        fun newInstance(): AchievementManager = getInstance()
    }
}
