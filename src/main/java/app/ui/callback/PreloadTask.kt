/*
 * Callable that deletes the current course's records from the review item and achievement managers
 * and returns true. Each manager singleton is created on first use under a lock with a second null
 * check, so concurrent calls share one instance.
 */
package app.ui.callback

import app.achievement.AchievementManager
import app.achievement.ReviewSpManager
import app.util.LanguageUtil
import java.util.concurrent.Callable

object PreloadTask : Callable<Boolean> {

    override fun call(): Boolean {
        if (ReviewSpManager.instance == null) {
            synchronized(ReviewSpManager::class.java) {
                if (ReviewSpManager.instance == null) {
                    ReviewSpManager.instance = ReviewSpManager()
                }
            }
        }
        // The course code is read when the task runs, so deletion follows the course selected at
        // that moment.
        ReviewSpManager.instance!!.deleteByLanguage(LanguageUtil.getCourseCode())
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        AchievementManager.instance!!.deleteByLanguage(LanguageUtil.getCourseCode())
        return true
    }
}
