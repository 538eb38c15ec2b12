/*
 * Test presenter that builds its test set straight from the modelStr passed in, with no lesson
 * file, download item, unit lookup or answer logging; autoNext is fixed to false.
 */
package app.ui.learn.test

import android.os.Bundle
import app.download.queue.DownloadItem
import app.practice.test.TestModelParser as WordListTest
import app.learn.presenter.exam.ExamView
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class RegexTestModel(view: ExamView, val modelStr: String) :
        BaseTestPresenter<WordListTest>(view, false) {
    override fun getFileName(): String? {
        return null
    }

    override fun getUnitIndex(lessonId: Long): Int {
        return 0
    }

    override fun logAnswer(correct: Boolean) {

    }

    override fun getDownloadItem(): DownloadItem? {
        return null
    }

    override fun prepareModel(test: TestModel) {

    }

    override fun restoreExtra(bundle: Bundle?): Boolean {
        // A new parser is created on every restore, and the bundle contents are ignored.
        testSet = WordListTest(testView, modelStr)
        return testSet == null
    }

    override fun isMultiType(test: TestModel): Boolean {
        return false
    }
}
