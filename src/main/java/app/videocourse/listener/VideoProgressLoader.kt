/*
 * Callable that loads the stored VideoLessonProgress for one video ID, creating the shared
 * AchievementDbHelper on first use.
 */
package app.videocourse.listener

import app.achievement.AchievementDbHelper
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.VideoInfo
import java.util.concurrent.Callable

class VideoProgressLoader(
    private val info: VideoInfo
) : Callable<Any?> {

    override fun call(): Any? {
        // Double-checked creation: the lock is taken only while the helper is missing, and the
        // inner check stops two threads from both building one.
        if (AchievementDbHelper.instance
                == null
        ) {
            synchronized(AchievementDbHelper::class.java) {
                if (AchievementDbHelper.instance == null) {
                    AchievementDbHelper.instance =
                        AchievementDbHelper(LingoSkillApplication.instance!!)
                }
            }
        }
        // The Int ID is widened to Long to serve as the DAO key.
        return AchievementDbHelper.instance!!.videoLessonProgressDao.load(info.ID.toLong())
    }

}
