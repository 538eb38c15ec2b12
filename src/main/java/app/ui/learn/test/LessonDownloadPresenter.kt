/*
 * Builds the download queue for lesson archives. Lessons are read from the shared database helper
 * in ascending id order, and each lesson with an id below 174 whose zip is not already present
 * becomes a download item. The total uses the same id bound in a count query. Both methods swallow
 * exceptions, returning a partial list or 1.
 */
package app.ui.learn.test

import app.util.DimenUtils
import app.base.activity.BaseActivity
import app.achievement.BaseDbHelper
import app.download.queue.DownloadItem
import app.language.contract.StudyView
import app.download.ui.DownloadPresenter
import app.util.hasLanguageFile
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.LessonDao

class LessonDownloadPresenter(view: StudyView, activity: BaseActivity) : DownloadPresenter(view, activity) {
    private val view3: StudyView = view

    override fun loadTasks(): List<DownloadItem> {
        val result = mutableListOf<DownloadItem>()
        try {
            // shared database helper, created on first use
            if (BaseDbHelper.instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a helper.
                synchronized(BaseDbHelper::class.java) {
                    if (BaseDbHelper.instance == null) {
                        BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.app!!, null)
                    }
                }
            }
            val lessons = BaseDbHelper.instance!!
                    .lessonDao.queryBuilder().orderAsc(LessonDao.Properties.LessonId).list()
            for (lesson in lessons) {
                // If an exception occurs partway through, the items added before it are still
                // returned.
                if (lesson.lessonId < 174 && !hasLanguageFile("${lesson.lessonId}.zip", env)) {
                    result.add(DownloadItem(DimenUtils.encryptUrl("krcn/z/${lesson.lessonId}.zip"), env, "${lesson.lessonId}.zip"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    override fun getTotalCount(): Int {
        return try {
            // shared database helper, created on first use
            if (BaseDbHelper.instance == null) {
                synchronized(BaseDbHelper::class.java) {
                    if (BaseDbHelper.instance == null) {
                        BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.app!!, null)
                    }
                }
            }
            val countQuery = BaseDbHelper.instance!!
                    .lessonDao.queryBuilder().where(LessonDao.Properties.LessonId.lt(174))
            // Counts every lesson under the bound, downloaded or not, whereas loadTasks skips
            // lessons whose zip already exists.
            countQuery.count().toInt()

        } catch (e: Exception) {
            e.printStackTrace()
            1
        }

    }
}
