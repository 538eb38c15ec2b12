/*
 * Builds the download queue for lesson zips. Each lesson with an id below 10000 whose zip is
 * missing locally becomes a DownloadItem, plus one shared "jpcn-zy.zip" archive. getTotalCount
 * counts the same id range plus one for that archive, so the total and the pending tasks are
 * measured against the same set.
 */
package app.learn.yintu.presenter

import app.util.DimenUtils
import app.achievement.DatabaseManager
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.ui.DownloadPresenter
import app.language.contract.StudyView
import app.util.LanguageUtil
import app.util.hasLanguageFile
import com.ralnedex.lingoskill.`object`.LessonDao

class LessonZipListLoader(view: StudyView, activity: BaseActivity) : DownloadPresenter(view, activity) {

    override fun loadTasks(): List<DownloadItem> {
        val downloadTasks = ArrayList<DownloadItem>()
        try {
            val query = DatabaseManager.getInstance().lessonDao.queryBuilder().run {
                where(LessonDao.Properties.LessonId.lt(10000))
                // Ascending ids queue lower lessons first.
                orderAsc(LessonDao.Properties.LessonId)
                list()
            }
            for (bean in query) {
                if (!hasLanguageFile(bean.lessonId.toString() + ".zip", env)) {
                    // Only the remote path depends on the language group. The local name stays
                    // "<id>.zip", so hasLanguageFile checks the same file that is saved.
                    downloadTasks.add(DownloadItem(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3)
                        "jpcnup/z/" + bean.lessonId + ".zip" else "jpcn/z/" + bean.lessonId + ".zip"), env,
                            bean.lessonId.toString() + ".zip"))
                }
            }

            if (!hasLanguageFile("jpcn-zy.zip", env)) {
                // This archive always comes from the "jpcn/z/" path, whatever the language group.
                downloadTasks.add(DownloadItem(DimenUtils.encryptUrl("jpcn/z/jpcn-zy.zip"), env, "jpcn-zy.zip"))
            }
        } catch (e: Exception) {
            // Any failure is printed and the tasks gathered so far are returned, which may be
            // none.
            e.printStackTrace()
        }

        return downloadTasks
    }

    override fun getTotalCount(): Int {
        return try {
            (DatabaseManager.getInstance().lessonDao.queryBuilder().run{
                where(LessonDao.Properties.LessonId.lt(10000));
                // Example: 40 lessons below 10000 gives 41. After an error the count is 1,
                // covering just the shared archive.
                count()
            } + 1).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }

    }
}
