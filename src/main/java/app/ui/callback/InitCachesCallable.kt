/*
 * Clears stored review and achievement data for the current course code, and returns true once
 * both deletions have run. The review manager is cleared first, then the achievement manager. An
 * exception from either stops the call before true is returned.
 */
package app.ui.callback

import app.achievement.AchievementManager
import app.achievement.ReviewSpManager
import app.util.LanguageUtil
import java.util.concurrent.Callable

internal object InitCachesCallable : Callable<Boolean> {

      @Throws(Exception::class)
      override fun call(): Boolean {
            // 双重检查创建单例
            if (ReviewSpManager.instance == null) {
                  // Each singleton is checked, locked on its class and checked again, so
                  // concurrent callers create only one instance between them.
                  synchronized(ReviewSpManager::class.java) {
                        if (ReviewSpManager.instance == null) {
                              ReviewSpManager.instance = ReviewSpManager()
                        }
                  }
            }
            val reviewSpManager = ReviewSpManager.instance!!
            reviewSpManager.deleteByLanguage(LanguageUtil.getCourseCode())
            // 双重检查创建单例
            if (AchievementManager.instance == null) {
                  synchronized(AchievementManager::class.java) {
                        if (AchievementManager.instance == null) {
                              AchievementManager.instance = AchievementManager()
                        }
                  }
            }
            val achievementManager = AchievementManager.instance!!
            achievementManager.deleteByLanguage(LanguageUtil.getCourseCode())
            return true
      }
}
