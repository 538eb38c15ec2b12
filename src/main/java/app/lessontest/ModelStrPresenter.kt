/*
 * Runs a test built only from the given model string. restoreExtra always creates a fresh
 * TestModelParser from modelStr and ignores the bundle. The presenter offers no download or file
 * name, reports unit index 0, logs no answers and treats no model as multi-type.
 */
package app.lessontest

import android.os.Bundle
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.lesson.test.presenter.BaseTestPresenter
import app.practice.test.TestModelParser as ModelStringTest
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

/**
 * Model string test presenter
 */
class ModelStrPresenter(
        view: ExamView,
        val modelStr: String
) : BaseTestPresenter<ModelStringTest>(view, false) {

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet = ModelStringTest(testView, modelStr)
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

    override fun logAnswer(correct: Boolean) {}

    override fun prepareModel(testModel: TestModel) {
    }

}
