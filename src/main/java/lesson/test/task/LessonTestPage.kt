/*
 * Runs a test for one lesson. Construction loads the Lesson by id and chooses either its repeat
 * regex or its last regex. restoreExtra then hands that regex to TestExerciseFactory to build the
 * test set, or builds the factory from the view alone when a saved bundle has extra_index. The
 * lesson id also supplies the zip file name and, unless autoNext is set, a DownloadItem for that
 * archive.
 */
package lesson.test.task

import app.util.DimenUtils
import android.os.Bundle
import app.achievement.BaseDbHelper
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.testbuild.TestModelFactory as TestExerciseFactory
import app.lesson.test.presenter.BaseTestPresenter
import app.util2.CommonUtils
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class LessonTestPage(view: ExamView, lessonId: Long, val autoNext: Boolean) : BaseTestPresenter<TestExerciseFactory>(view, autoNext) {
    val lesson: Lesson
    /**
     * Set in init; restoreExtra dereferences it with !! when there is no saved bundle.
     */
    var regex: String?
    var isRepeatRegex = false

    override fun restoreExtra(bundle: Bundle?): Boolean {
        // A bundle containing extra_index selects the view-only factory. Otherwise the test is
        // built from regex and isRepeatRegex as chosen in init.
        testSet = if (bundle != null && bundle.containsKey("extra_index")) {
            TestExerciseFactory(testView)
        } else TestExerciseFactory(regex!!, testView, isRepeatRegex)
        return testSet == null
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun prepareModel(testModel: TestModel) {
    }

    override fun getUnitIndex(lessonId: Long): Int {
        if (BaseDbHelper.instance == null) {
            synchronized(BaseDbHelper::class.java) {
                if (BaseDbHelper.instance == null) {
                    BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.instance!!, null)
                }
            }
        }
        val mDbHelper = BaseDbHelper.instance!!
        // Looks up the lesson by primary key and returns its unitId narrowed with toInt().
        val unitLesson: Lesson = mDbHelper.lessonDao.load(lessonId)
        return unitLesson.unitId.toInt()
    }

    init {
        if (BaseDbHelper.instance == null) {
            synchronized(BaseDbHelper::class.java) {
                if (BaseDbHelper.instance == null) {
                    BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.instance!!, null)
                }
            }
        }
        val mDbHelper = BaseDbHelper.instance!!
        lesson = mDbHelper.lessonDao.load(lessonId)
        // The repeat regex is used only when the environment flag is on and the id is above 2. For
        // example, lessons 1 and 2 always use lastRegex.
        if (env.isRepeatRegex && lessonId > 2) {
            regex = lesson.repeatRegex
            isRepeatRegex = true
        } else {
            regex = lesson.lastRegex
            isRepeatRegex = false
        }
    }

    override fun getDownloadItem(): DownloadItem? {
        // With autoNext no download is offered. Otherwise the remote name comes from
        // CommonUtils.hashedConcat over escn/z/, the id and .zip. The local name is built by
        // appendLongValue, just as in getFileName.
        return if (autoNext) {
            null
        } else {
            DownloadItem(CommonUtils.hashedConcat("escn/z/", lesson.lessonId, ".zip", "DimenUtils.encryptUrl(objectName)"), env, CommonUtils.appendLongValue(lesson.lessonId, StringBuilder(), ".zip"))
        }
    }

    override fun getFileName(): String {
        return CommonUtils.appendLongValue(lesson.lessonId, StringBuilder(), ".zip")
    }

}
