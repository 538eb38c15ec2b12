/*
 * Runs a lesson's test session. It loads the Lesson by id, picks the repeat or last regex from
 * env.isRepeatRegex, and passes that regex to TestModelFactory when restoreExtra runs. It also
 * tells the base presenter which models are multi-type, removes their own index from the answer
 * list, and supplies the lesson's zip download unless autoNext is set.
 */
package app.learn.yintu.presenter

import app.util.DimenUtils
import android.os.Bundle
import app.achievement.DatabaseManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.test.review.TestModelFactory
import app.lesson.test.presenter.BaseTestPresenter
import app.util.LanguageUtil
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class LessonYintuPresenter(view: ExamView, lessonId: Long, private val autoNext: Boolean)
    : BaseTestPresenter<TestModelFactory>(view, autoNext) {
    val lesson: Lesson
    var regex: String?
    var isRepeat: Boolean

    init {
        lesson = DatabaseManager.getInstance().lessonDao.load(lessonId)
        // isRepeat records which regex was chosen so the factory builds the matching kind of test.
        if (env.isRepeatRegex) {
            regex = lesson.repeatRegex
            isRepeat = true
        } else {
            regex = lesson.lastRegex
            isRepeat = false
        }
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        // Example: jsDisPlay 1, mode 0 and index 9 qualifies, but index 7, or mode 1, does not.
        return env.jsDisPlay == 1 && testModel.mode == 0 &&
                (testModel.index == 5 || testModel.index == 9)
    }

    override fun prepareModel(testModel: TestModel) {
        // Integer.valueOf makes remove drop the value 5 or 9 rather than the element at that
        // position.
        testModel.answerIndexes?.also {
            if (testModel.index == 5) {
                it.remove(Integer.valueOf(5))
            } else if (testModel.index == 9) {
                it.remove(Integer.valueOf(9))
            }
        }
    }

    override fun getDownloadItem(): DownloadItem? {
        // With autoNext there is no download. Otherwise language group 3 uses "jpcnup/z/" and all
        // others "jpcn/z/", so lesson 12 becomes "jpcn/z/12.zip", saved as "12.zip" to match
        // getFileName.
        return if (autoNext) null else DownloadItem(DimenUtils.encryptUrl(if (LanguageUtil.getLanguageGroup() == 3)
            "jpcnup/z/" + lesson.lessonId + ".zip" else "jpcn/z/" + lesson.lessonId + ".zip"), env,
                lesson.lessonId.toString() + ".zip")
    }

    override fun getFileName() = lesson.lessonId.toString() + ".zip"

    override fun getUnitIndex(lessonId: Long): Int {
        val lesson: Lesson = DatabaseManager.getInstance().lessonDao.load(lessonId)
        return lesson.unitId.toInt()
    }

    override fun restoreExtra(bundle: Bundle?): Boolean {
        // If the bundle holds "extra_index", the factory is built from the view alone. Otherwise
        // it needs the regex from init, and a null regex throws here.
        testSet = if (bundle != null && bundle.containsKey("extra_index")) {
            TestModelFactory(testView)
        } else {
            TestModelFactory(regex!!, testView, isRepeat)
        }
        return testSet == null
    }
}
