/*
 * Builds the TestModels and questions for a review session from ReviewSp entries. Each entry
 * becomes a model whose timestamp is its id and whose mode is its elemType. The question kind is
 * then picked from the types available for that id.
 */
package app.learn.testbuilder

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import java.util.Collections

class ReviewTestBuilder : BaseTestBuilder {

    /**
     * Stays null when the builder is made from the view alone.
     */
    var reviews: List<ReviewSp>? = null

    constructor(view: ExamView) : super(view)
    constructor(view: ExamView, reviewType: Int, reviews: List<ReviewSp>) : super(view) {
        this.reviews = reviews
        // Shuffles the given list in place, so the caller's list is reordered too.
        Collections.shuffle(reviews)

        // Up to three passes over the reviews; after the first pass stop once 20 models are collected
        var repeat = 0
        // Entries that yield no question are skipped. For example, 8 usable entries give 8 models
        // after the first pass and 16 after the second, and the third pass stops at 20. The first
        // pass never stops early, so 30 usable entries give 30 models.
        while (repeat <= 2) {
            for (review in reviews) {
                val testModel = TestModel()
                testModel.timestamp = review.id
                testModel.mode = review.elemType
                when (testModel.mode) {
                    0 -> {
                        testModel.answerIndexes = getWordTypes(testModel.timestamp.toLong())
                        // An id with no word types is skipped, and no model is added for it.
                        if (testModel.answerIndexes.size <= 0) continue
                        assignRandomType(testModel)
                    }
                    1 -> {
                        testModel.answerIndexes = getSentenceTypes(testModel.timestamp.toLong())
                        if (testModel.answerIndexes.size <= 0) continue
                        assignRandomType(testModel)
                    }
                    // Mode 2 always uses index 2; any other mode keeps TestModel's default index
                    // before createQuestionOrNull.
                    2 -> testModel.index = 2
                }
                val question = createQuestionOrNull(testModel)
                if (question != null) {
                    testModels.add(testModel)
                    pendingQuestions.add(question)
                }
                if (repeat > 0 && testModels.size >= 20) {
                    break
                }
            }
            if (testModels.size >= 20) break
            repeat++
        }
        // testModels and questions are filled together, so each question sits at the same position
        // as its model.
        this.testModels = testModels
        this.questions = pendingQuestions
    }
}
