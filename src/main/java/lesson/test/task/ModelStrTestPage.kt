/*
 * Builds its whole test set by parsing modelStr with TestModelParser, with no database or saved
 * state involved. It offers no download and no file name, reports unit index 0, and records
 * nothing when an answer is logged.
 */
package lesson.test.task

import android.os.Bundle
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.practice.test.TestModelParser
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class ModelStrTestPage(view: ExamView, val modelStr: String) : BaseTestPresenter<TestModelParser>(view, false) {

    override fun restoreExtra(bundle: Bundle?): Boolean {
        // The bundle is never consulted, so restoring always reparses modelStr from the start.
        testSet = TestModelParser(testView, modelStr)
        return testSet == null
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun prepareModel(typeList: TestModel) {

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

    override fun logAnswer(correct: Boolean) {

    }
}
