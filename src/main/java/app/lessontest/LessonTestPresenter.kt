/*
 * Runs the test for one lesson. The lesson is loaded by id from the shared BaseDbHelper, and its
 * repeatRegex or lastRegex is chosen as the model string depending on env.isRepeatRegex.
 * restoreExtra turns that string into a TestModelFactory. The lesson's zip is offered for download
 * unless autoNext is set.
 */
package app.lessontest

import app.util.DimenUtils
import android.os.Bundle
import app.achievement.BaseDbHelper
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.lesson.test.presenter.BaseTestPresenter
import app.learn.testbuild.TestModelFactory
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

/**
 * Lesson test presenter
 */
class LessonTestPresenter(
        view: ExamView,
        lessonId: Long,
        val autoNext: Boolean
) : BaseTestPresenter<TestModelFactory>(view, autoNext) {

    /**
     * Lesson for testing
     */
    val lesson: Lesson = run {
        if (BaseDbHelper.instance == null) {
            synchronized(BaseDbHelper::class.java) {
                if (BaseDbHelper.instance == null) {
                    BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.app!!, null)
                }
            }
        }
        BaseDbHelper.instance!!.lessonDao.load(lessonId)
    }

    /**
     * Model string for the test
     */
    var modelStr: String?

    /**
     * Flag, the repeat model string is used
     */
    var repeatMode: Boolean

    /**
     * This block reads lesson, so lesson must stay declared above it; both branches assign
     * modelStr and repeatMode, which lets them be declared without initial values.
     */
    init {
        if (env.isRepeatRegex) {
            modelStr = lesson.repeatRegex
            repeatMode = true
        } else {
            modelStr = lesson.lastRegex
            repeatMode = false
        }
    }

    override fun getDownloadItem(): DownloadItem? = if (autoNext) null else
        DownloadItem(DimenUtils.encryptUrl("decn/z/${lesson.lessonId}.zip"), env, "${lesson.lessonId}.zip")

    override fun getFileName(): String = "${lesson.lessonId}.zip"


    /**
     * Loads the lesson for the given id, not necessarily this presenter's lesson, and returns its
     * unit id as an Int.
     */
    override fun getUnitIndex(lessonId: Long): Int {
        if (BaseDbHelper.instance == null) {
            synchronized(BaseDbHelper::class.java) {
                if (BaseDbHelper.instance == null) {
                    BaseDbHelper.instance = BaseDbHelper(LingoSkillApplication.app!!, null)
                }
            }
        }
        return BaseDbHelper.instance!!.lessonDao
                .load(lessonId).unitId.toInt()
    }

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet =
                if (bundle != null && bundle.containsKey("extra_index")) {
                    TestModelFactory(testView)
                } else {
                    TestModelFactory(modelStr!!, testView, repeatMode)
                }
        return testSet == null
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun prepareModel(testModel: TestModel) {
    }

}
