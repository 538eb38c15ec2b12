package app.learn.test.lesson

import app.util.DimenUtils
import app.achievement.BaseDbHelper
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.ui.DownloadPresenter
import app.language.contract.StudyView
import app.util.hasLanguageFile
import com.ralnedex.lingoskill.`object`.LessonDao

/**
 * Offline download of the French course: one "<lessonId>.zip" per lesson from "frcn/z/", plus the
 * shared "frcn-zy.zip" archive, each unless already on disk.
 */
class DownloadListPresenter(view: StudyView, activity: BaseActivity) : DownloadPresenter(view, activity) {

    override fun getTotalCount(): Int {
        // Plus one for frcn-zy.zip; on any exception the total falls back to 1.
        return try {
            BaseDbHelper.newInstance().lessonDao.queryBuilder().count().toInt() + 1
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }
    }

    override fun loadTasks(): List<DownloadItem> {
        val tasks = arrayListOf<DownloadItem>()
        try {
            val builder = BaseDbHelper.newInstance().lessonDao.queryBuilder()
            builder.orderAsc(LessonDao.Properties.LessonId)
            for (lesson in builder.list()) {
                val name = "${lesson.lessonId}.zip"
                if (!hasLanguageFile(name, env)) {
                    tasks.add(DownloadItem(DimenUtils.encryptUrl("frcn/z/$name"), env, name))
                }
            }
            if (!hasLanguageFile("frcn-zy.zip", env)) {
                tasks.add(DownloadItem(DimenUtils.encryptUrl("frcn/z/frcn-zy.zip"), env, "frcn-zy.zip"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tasks
    }
}
