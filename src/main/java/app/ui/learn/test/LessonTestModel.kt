/*
 * Test presenter for one lesson. The constructor loads the lesson from the shared database helper
 * and picks its repeat or last regex depending on env.isRepeatRegex. restoreExtra later builds the
 * TestModelFactory from that regex, unless the bundle carries "extra_index". The lesson id also
 * names the zip file and the download item, which is withheld when autoNext is set.
 */
package app.ui.learn.test

import app.util.DimenUtils
import android.os.Bundle
import app.achievement.BaseDbHelper
import app.download.queue.DownloadItem
import app.learn.testbuild.TestModelFactory
import app.learn.presenter.exam.ExamView
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class LessonTestModel(view: ExamView, lessonId: Long, val autoNext: Boolean) :
        BaseTestPresenter<TestModelFactory>(view, autoNext) {
    private val lesson: Lesson

    override fun getFileName(): String {
        return "${lesson.lessonId}.zip"
    }

    override fun getUnitIndex(lessonId: Long): Int {
        // shared database helper, created on first use
        if (BaseDbHelper.instance == null) {
            synchronized(BaseDbHelper::class.java) {
                if (BaseDbHelper.instance == null) {
                    BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.app!!, null)
                }
            }
        }
        // Throws if no lesson has this id, because the null result fails the cast to Lesson.
        return (BaseDbHelper.instance!!
                .lessonDao.load(lessonId) as Lesson).unitId.toInt()
    }

    override fun getDownloadItem(): DownloadItem? {
        if (autoNext) {
            return null
        }

        return DownloadItem(DimenUtils.encryptUrl("itcn/z/${lesson.lessonId}.zip"),
                env, "${lesson.lessonId}.zip")
    }

    override fun prepareModel(test: TestModel) {
    }

    /**
     * Set once in init from the lesson according to env.isRepeatRegex, and read by restoreExtra.
     */
    private var regex: String?
    private var isRepeat: Boolean

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet = if (bundle?.containsKey("extra_index") == true) {
            TestModelFactory(testView)
        } else {
            // regex!! throws if the chosen regex field of the lesson was null.
            TestModelFactory(regex!!, testView, isRepeat)
        }
        return testSet == null
    }

    override fun isMultiType(test: TestModel): Boolean {
        return false
    }

    init {
        // shared database helper, created on first use
        if (BaseDbHelper.instance == null) {
            synchronized(BaseDbHelper::class.java) {
                if (BaseDbHelper.instance == null) {
                    BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.app!!, null)
                }
            }
        }
        // Loaded once at construction and read by getFileName and getDownloadItem, while
        // getUnitIndex queries its own id afresh.
        lesson = BaseDbHelper.instance!!
                .lessonDao.load(lessonId) as Lesson
        if (env.isRepeatRegex) {
            regex = lesson.repeatRegex
            isRepeat = true
        } else {
            regex = lesson.lastRegex
            isRepeat = false
        }
    }
}
