/*
 * Builds the download list for lesson zip archives. It reads every lesson from the shared
 * BaseDbHelper in ascending id order and keeps those with id below 163 whose <id>.zip is not
 * already present. It then hands DownloadPresenter one DownloadItem per missing archive.
 * getTotalCount counts all lessons under the same id bound, whether their archive is present or
 * not.
 */
package lesson.test.task

import app.util.DimenUtils
import app.achievement.BaseDbHelper
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.ui.DownloadPresenter
import app.language.contract.StudyView
import app.util.hasLanguageFile
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.LessonDao

class LessonDownloadList(view: StudyView, activity: BaseActivity) : DownloadPresenter(view, activity) {

    override fun loadTasks(): List<DownloadItem> {
        val list: MutableList<DownloadItem> = ArrayList()
        try {
            // The second null check inside the lock stops a caller that waited on the lock from
            // replacing a helper another caller has just created.
            if (BaseDbHelper.instance == null) {
                synchronized(BaseDbHelper::class.java) {
                    if (BaseDbHelper.instance == null) {
                        BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.instance!!, null)
                    }
                }
            }
            val dbHelper = BaseDbHelper.instance!!
            val builder = dbHelper.lessonDao.queryBuilder()
            builder.orderAsc(LessonDao.Properties.LessonId)
            val lessons: List<Lesson> = builder.list()
            var objectName: String
            for (lesson in lessons) {
                // Example: lesson 12 with no local 12.zip is queued. Lesson 163 or higher is never
                // queued, matching the bound used in getTotalCount.
                if (lesson.lessonId < 163 && !hasLanguageFile(lesson.lessonId.toString() + ".zip", this.env)) {
                    // The remote object name is the path escn/z/<id>.zip passed through
                    // DimenUtils.encryptUrl. The local file name stays the plain <id>.zip.
                    objectName = DimenUtils.encryptUrl("escn/z/" + lesson.lessonId + ".zip")
                    list.add(DownloadItem(objectName, this.env, lesson.lessonId.toString() + ".zip"))
                }
            }
        } catch (e: Exception) {
            // On any exception, the items collected before the failure are still returned.
            e.printStackTrace()
        }

        return list
    }

    override fun getTotalCount(): Int {
        try {
            if (BaseDbHelper.instance == null) {
                synchronized(BaseDbHelper::class.java) {
                    if (BaseDbHelper.instance == null) {
                        BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.instance!!, null)
                    }
                }
            }
            val dbHelper = BaseDbHelper.instance!!
            val builder = dbHelper.lessonDao.queryBuilder()
            // Uses the same id bound as loadTasks, so the total also includes lessons already
            // downloaded.
            builder.where(LessonDao.Properties.LessonId.lt(163))
            return builder.count().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when the query throws; the total then falls back to 1, not 0.
        return 1
    }

}
