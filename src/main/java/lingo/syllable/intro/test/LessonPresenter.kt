/*
 * Drives a test built from one lesson's regex. On construction it loads the lesson and picks
 * repeatRegex or lastRegex according to env.isRepeatRegex, and useRepeat records which was chosen.
 * restoreExtra later builds the TestModelFactory from either saved state or that regex. The
 * download item and the file name are both derived from the lesson id.
 */
package lingo.syllable.intro.test

import app.util.DimenUtils
import android.os.Bundle
import app.achievement.BaseDbHelper
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.testbuild.TestModelFactory
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class LessonPresenter(view: ExamView, lessonId: Long, val autoNext: Boolean) : BaseTestPresenter<TestModelFactory>(view, autoNext) {
    private val lesson: Lesson = BaseDbHelper.newInstance().lessonDao.load(lessonId)
    private var regex: String? = null
    private var useRepeat = false

    init {
        if (env.isRepeatRegex) {
            regex = lesson.repeatRegex;
            useRepeat = true
        } else {
            regex = lesson.lastRegex;
            useRepeat = false
        }
    }

    override fun getDownloadItem(): DownloadItem? {
        // In autoNext mode nothing is downloaded; otherwise lesson 12 yields remote path
        // encryptUrl("encn/z/12.zip") and local name "12.zip".
        return if (autoNext) null else DownloadItem(DimenUtils.encryptUrl("encn/z/" + lesson.lessonId + ".zip"), env, "${lesson.lessonId}.zip")
    }

    override fun getFileName(): String? {
        return "${lesson.lessonId}.zip"
    }

    /**
     * This looks up the given id with a fresh database load, not this presenter's own lesson.
     */
    override fun getUnitIndex(lessonId: Long): Int {
        val unitLesson: Lesson = BaseDbHelper.newInstance().lessonDao.load(lessonId)
        return unitLesson.unitId.toInt()
    }

    override fun prepareModel(typeList: TestModel) {

    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun restoreExtra(savedInstanceState: Bundle?): Boolean {
        // When saved state carries "extra_index", the factory is built without the regex,
        // otherwise from the regex chosen in init.
        if (savedInstanceState?.containsKey("extra_index") == true) {
            testSet = TestModelFactory(testView)
        } else {
            // The !! throws if the lesson column chosen in init is null.
            testSet = TestModelFactory(regex!!, testView, useRepeat)
        }
        // This returns true only if testSet is still null after the assignment.
        return testSet == null
    }
}
