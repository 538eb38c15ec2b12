/*
 * Opens lingo_user.db through greenDAO's DaoMaster.DevOpenHelper and keeps one DaoSession over its
 * writable database. Each DAO property reads from that session, and newInstance hands out one
 * shared helper built from the application.
 */
package app.achievement

import android.content.Context
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.AchievementDao
import com.ralnedex.lingoskill.`object`.BillingStatusDao
import com.ralnedex.lingoskill.`object`.DaoSession
import com.ralnedex.lingoskill.`object`.ReviewSpDao
import com.ralnedex.lingoskill.`object`.ScFavNewDao
import com.ralnedex.lingoskill.`object`.VideoLessonProgressDao
import com.ralnedex.lingoskill.`object`.learn.DaoMaster

/** The learner's own database: achievements, review items and billing status. */
class AchievementDbHelper(context: Context) {
    val dbHelper = DaoMaster.DevOpenHelper(context, DB_NAME)
    /**
     * The writable database is opened at construction, so building the helper opens the file.
     */
    val daoSession: DaoSession = DaoMaster(dbHelper.writableDb).newSession()

    val achievementDao: AchievementDao
        get() = daoSession.achievementDao

    val reviewSpDao: ReviewSpDao
        get() = daoSession.reviewSpDao

    /**
     * Returns the same DAO as reviewSpDao.
     */
    val reviewDao: ReviewSpDao
        get() = daoSession.reviewSpDao

    val billingStatusDao: BillingStatusDao
        get() = daoSession.billingStatusDao

    val videoLessonProgressDao: VideoLessonProgressDao
        get() = daoSession.videoLessonProgressDao

    val scFavNewDao: ScFavNewDao
        get() = daoSession.scFavNewDao

    companion object {
        const val DB_NAME = "lingo_user.db"

        @JvmField
        var instance: AchievementDbHelper? = null

        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * building a helper.
         */
        @JvmStatic
        fun newInstance(): AchievementDbHelper {
            if (instance == null) {
                synchronized(AchievementDbHelper::class.java) {
                    if (instance == null) {
                        // Throws if LingoSkillApplication.application is not yet set.
                        instance = AchievementDbHelper(LingoSkillApplication.application!!)
                    }
                }
            }
            return instance!!
        }
    }
}
