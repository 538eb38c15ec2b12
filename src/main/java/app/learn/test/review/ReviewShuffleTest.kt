/*
 * Builds a review session from stored review records. The records are shuffled, each becomes a
 * TestModel with a randomly chosen question type, and only models that yield a question are kept.
 * The results go straight into testModels and questions, without calling createQuestions.
 */
package app.learn.test.review

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import java.util.Collections

class ReviewShuffleTest : TestModelFactory {
    var reviews: List<ReviewSp>? = null

    constructor(view: ExamView) : super(view)
    constructor(view: ExamView, reviewIndex: Int, giveReviews: List<ReviewSp>) : super(view) {
        reviews = giveReviews
        // reviews refers to the same list as giveReviews, so the loop below walks the shuffled
        // order; the list must be mutable.
        Collections.shuffle(reviews!!)
        // One pass for review index 2, otherwise up to three passes; after the first pass stop at 20 questions
        val loopTime = if (reviewIndex == 2) 1 else 3
        for (i in 0 until loopTime) {
            for (index in giveReviews.indices) {
                val reviewSp = giveReviews[index]
                val testModel = TestModel()
                testModel.timestamp = reviewSp.id
                testModel.mode = reviewSp.elemType
                if (testModel.mode == 0) {
                    testModel.answerIndexes = getWordTypes(testModel.timestamp.toLong())
                    // A word or sentence with no available types is skipped in that pass.
                    if (testModel.answerIndexes.size <= 0) {
                        continue
                    }
                    assignRandomType(testModel)
                } else if (testModel.mode == 1) {
                    testModel.answerIndexes = getSentenceTypes(testModel.timestamp.toLong())
                    if (testModel.answerIndexes.size <= 0) {
                        continue
                    }
                    assignRandomType(testModel)
                } else if (testModel.mode == 2) {
                    // Mode 2 gets a fixed index instead of a random type.
                    testModel.index = 2
                }
                val newQuestion = createQuestionOrNull(testModel)
                if (newQuestion != null) {
                    history.add(testModel)
                    pendingQuestions.add(newQuestion)
                }
                // With eight usable reviews and three passes, the count is 8 after the first pass
                // and 16 after the second, and the third stops at 20. Thirty usable reviews give
                // 30, because the first pass is never cut.
                if (i > 0) {
                    if (history.size >= 20) break
                }
            }
            if (history.size >= 20) break
        }
        this.testModels = history
        this.questions = pendingQuestions
    }
}
