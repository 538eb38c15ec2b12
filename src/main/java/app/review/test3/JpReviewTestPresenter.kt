package app.review.test3

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import quiz.gender.build.ReviewTest
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class JpReviewTestPresenter(view: ExamView, private var index2: Int, private val jpReviews: List<ReviewSp>) : BaseTestPresenter<ReviewTest>(view, needSkip = false) {
    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun restoreExtra(savedInstanceState: Bundle?): Boolean {
        testSet = if(savedInstanceState != null && savedInstanceState.containsKey("extra_index")) {
            ReviewTest(testView)
        } else {
            ReviewTest(testView, index2, jpReviews)
        }
        return testSet == null
    }

    override fun logAnswer(isRight: Boolean) {
        currentModel?.let {
            if(it.position != 2) {
                var sp: ReviewSp
                for(i in jpReviews.indices) {
                    sp = jpReviews[i]
                    if(sp.elemType == it.position){
                        if(sp.id == it.length){
                            val eid = it.subtitle.split(";".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                            val modelType = Integer.valueOf(eid[2])
                            val correctionScore = if(isRight) 1 else -1
                            ReviewSpManager.getInstance().applyReviewResult(sp, correctionScore, modelType, true)
                        }
                    }
                }

                env.keyLanguage
                var key = ReviewSpManager.makeCwsKey(it.position, it.length)
                var result = knowPointCounts[key]
                knowPointCounts[key] = (result?.run { this + 1 } ?: run { 1 })
            }
        }
    }

    override fun prepareModel(testModel: TestModel) {

    }

    override fun getDownloadItem(): DownloadItem? = null

    override fun getFileName(): String? {
        return null
    }

    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }
}
