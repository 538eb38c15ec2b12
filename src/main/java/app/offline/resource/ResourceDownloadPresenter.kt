/*
 * Builds the offline download queue of one course from the local lesson table: each lesson maps to
 * a zip named after its lessonId, and only the zips missing under env become DownloadItems
 * pointing at itcn/z/. getTotalCount counts every lesson, including those on disk, so with 40
 * lessons and 10 zips present it gives 40 while loadTasks returns 30.
 */
package app.offline.resource

import app.util.DimenUtils
import app.achievement.BaseDbHelper
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.ui.DownloadPresenter
import app.language.contract.StudyView
import app.util.hasLanguageFile
import com.ralnedex.lingoskill.`object`.LessonDao

/**
 * Offline download of the Italian course: one "<lessonId>.zip" per lesson, fetched from
 * "itcn/z/" unless already on disk.
 */
class ResourceDownloadPresenter(view: StudyView, activity: BaseActivity) : DownloadPresenter(view, activity) {

    override fun getTotalCount(): Int {
        return try {
            BaseDbHelper.newInstance().lessonDao.queryBuilder().count().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed count reports 1 rather than 0.
            1
        }
    }

    override fun loadTasks(): List<DownloadItem> {
        val tasks = arrayListOf<DownloadItem>()
        try {
            val builder = BaseDbHelper.newInstance().lessonDao.queryBuilder()
            // Ascending lessonId fixes the queue order, so 1.zip comes before 2.zip.
            builder.orderAsc(LessonDao.Properties.LessonId)
            for (lesson in builder.list()) {
                val name = "${lesson.lessonId}.zip"
                if (!hasLanguageFile(name, env)) {
                    tasks.add(DownloadItem(DimenUtils.encryptUrl("itcn/z/$name"), env, name))
                }
            }
        } catch (e: Exception) {
            // An error partway through still returns the items added before it.
            e.printStackTrace()
        }
        return tasks
    }
}
