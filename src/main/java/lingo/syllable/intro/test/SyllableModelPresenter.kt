/*
 * Runs a test from a fixed model string instead of a stored lesson. restoreExtra builds a new
 * TestModelParser from modelStr on every call and ignores the saved state. The other overrides
 * report no download item, no file name, unit 0 and a single test type, and answers are not
 * logged.
 */
package lingo.syllable.intro.test

import android.os.Bundle
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.practice.test.TestModelParser
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class SyllableModelPresenter(view: ExamView, private val modelStr: String) : BaseTestPresenter<TestModelParser>(view, false) {


    override fun prepareModel(testModel: TestModel) {
    }

    override fun restoreExtra(savedInstanceState: Bundle?): Boolean {
        this.testSet = TestModelParser(testView, modelStr)
        return testSet == null
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun getDownloadItem(): DownloadItem? {
        return null
    }

    override fun getFileName(): String? {
        return null
    }

    override fun getUnitIndex(lessonId: Long): Int {
        return 0
    }

    override fun logAnswer(isCorrect: Boolean) {

    }

}
