/*
 * Lists the lesson archives that still need downloading. getTotalCount counts lessons whose id is
 * below 276. loadTasks walks those lessons in ascending id order, names each archive "<id>.zip",
 * and queues only archives not already present for env. Both methods swallow exceptions: the count
 * falls back to 1, and the task list returns whatever was collected before the failure.
 */
package lingo.syllable.intro.test

import app.util.DimenUtils
import app.achievement.BaseDbHelper
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.ui.DownloadPresenter
import app.language.contract.StudyView
import app.util.hasLanguageFile
import com.ralnedex.lingoskill.`object`.LessonDao

class LessonDownloadPresenter(view: StudyView, activity: BaseActivity) : DownloadPresenter(view, activity) {

    override fun getTotalCount(): Int {
        return try {
            val dao = BaseDbHelper.newInstance().lessonDao
            val builder = dao.queryBuilder()
            builder.where(LessonDao.Properties.LessonId.lt(276))
            builder.count().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any database failure is reported as a count of 1 rather than 0.
            1
        }
    }

    override fun loadTasks(): List<DownloadItem> {
        val tasks = arrayListOf<DownloadItem>()
        val objectNames = arrayListOf<String>()
        try {
            val dao = BaseDbHelper.newInstance().lessonDao
            val builder = dao.queryBuilder()
            builder.orderAsc(LessonDao.Properties.LessonId)
            val lessonList = builder.list()

            for (i in lessonList.indices) {
                val lesson = lessonList[i]
                // This is the same bound as in getTotalCount, so the count and the task list cover
                // the same lessons.
                if (lesson.lessonId < 276) {
                    val object_name = "${lesson.lessonId}.zip"
                    objectNames.add(object_name)
                }
            }
            for (name in objectNames) {
                // Files already on disk are skipped, so the task list can be shorter than the
                // total count; lesson 12 becomes "12.zip", fetched from
                // encryptUrl("encn/z/12.zip").
                if (!hasLanguageFile(name, env)) {
                    val objectName = DimenUtils.encryptUrl("encn/z/$name")
                    tasks.add(DownloadItem(objectName, env, name))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tasks
    }

}
