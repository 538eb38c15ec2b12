/*
 * Builds the download queue for lesson archives. The total is the number of lessons with LessonId
 * below 190. The tasks are those lessons, in ascending id order, whose zip file is not yet
 * present. Both methods create the shared BaseDbHelper on first use, with a double-checked lock on
 * its class.
 */
package app.lessontest

import app.util.DimenUtils
import app.achievement.BaseDbHelper
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.ui.DownloadPresenter
import app.language.contract.StudyView
import app.util.hasLanguageFile
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.LessonDao

class LessonDownloadPresenter(
        view: StudyView,
        activity: BaseActivity
) : DownloadPresenter(view, activity) {

    override fun getTotalCount(): Int {
        return try {
            if (BaseDbHelper.instance == null) {
                synchronized(BaseDbHelper::class.java) {
                    if (BaseDbHelper.instance == null) {
                        BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.app!!, null)
                    }
                }
            }
            BaseDbHelper.instance!!.lessonDao.queryBuilder()
                    .apply { where(LessonDao.Properties.LessonId.lt(190)) }
                    .count().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while counting yields 1 instead of propagating.
            1
        }
    }

    override fun loadTasks(): List<DownloadItem> {
        val taskList = mutableListOf<DownloadItem>()
        try {
            if (BaseDbHelper.instance == null) {
                synchronized(BaseDbHelper::class.java) {
                    if (BaseDbHelper.instance == null) {
                        BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.app!!, null)
                    }
                }
            }
            BaseDbHelper.instance!!.lessonDao.queryBuilder()
                    .apply { orderAsc(LessonDao.Properties.LessonId) }
                    .list().forEach {
                        // The id limit is applied here, not in the query; lesson 12 without
                        // "12.zip" becomes an item for "decn/z/12.zip" passed through encryptUrl
                        // and saved as "12.zip".
                        if (it.lessonId < 190 &&
                                !hasLanguageFile("${it.lessonId}.zip", env)) {
                            taskList.add(DownloadItem(DimenUtils.encryptUrl("decn/z/${it.lessonId}.zip"), env, "${it.lessonId}.zip"))
                        }
                    }
        } catch (e: Exception) {
            // An exception stops the loop, and items added before it are still returned.
            e.printStackTrace()
        }
        return taskList
    }

}
