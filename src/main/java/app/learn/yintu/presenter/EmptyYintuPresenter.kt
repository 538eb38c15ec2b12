/*
 * Test presenter that runs a review built from a model string and turns off every lesson-specific
 * hook: no download, no file name, no answer logging, no multi-type models, and unit index 0.
 * Passing false to BaseTestPresenter turns off auto-advance.
 */
package app.learn.yintu.presenter

import android.os.Bundle
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.test.review.ReviewModelLoader
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class EmptyYintuPresenter(view: ExamView, val modelStr: String)
    : BaseTestPresenter<ReviewModelLoader>(view, false) {

    override fun restoreExtra(bundle: Bundle?): Boolean {
        // The bundle is ignored, and a new ReviewModelLoader is always built from modelStr.
        // Because a constructor cannot yield null, this returns false.
        testSet = ReviewModelLoader(testView, modelStr)
        return testSet == null
    }

    override fun prepareModel(testModel: TestModel) {
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun logAnswer(isTrue: Boolean) {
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
}
