/*
 * Turns review items into test models and questions: words (mode 0) and sentences (mode 1) get a
 * question type from their available answer types, mode 2 gets index 2, and only models whose
 * question is non-null are kept.
 */
package quiz.gender.build

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import java.util.Collections

class ReviewTest : TestBuilder {
    @JvmField
    var reviews: List<ReviewSp>? = null

    constructor(view: ExamView) : super(view)

    constructor(view: ExamView, percent: Int, reviewSps: List<ReviewSp>) : super(view) {
        reviews = reviewSps
        // Shuffles the caller's list in place, so reviews, which holds the same list, sees the new
        // order too.
        Collections.shuffle(reviewSps)
        for (k in 0..2) {
            for (sp in reviewSps) {
                val testModel = TestModel()
                testModel.timestamp = sp.id
                testModel.mode = sp.elemType.toInt()
                if (testModel.mode == 0) {
                    testModel.answerIndexes = getWordTypes(testModel.timestamp.toLong())
                    // Word or sentence items with no answer types are skipped in this pass.
                    if (testModel.answerIndexes.size <= 0)
                        continue
                    assignRandomType(testModel)
                } else if (testModel.mode == 1) {
                    testModel.answerIndexes = getSentenceTypes(testModel.timestamp.toLong())
                    if (testModel.answerIndexes.size <= 0)
                        continue
                    assignRandomType(testModel)
                } else if (testModel.mode == 2) {
                    testModel.index = 2
                }

                val question = createQuestionOrNull(testModel)
                if (question != null) {
                    history.add(testModel)
                    pendingQuestions.add(question)
                }
                // The first pass always covers every item and later passes stop at 20. With 8
                // valid items, pass one gives 8, pass two 16, and pass three stops at 20; 30 valid
                // items give 30.
                if (k > 0 && history.size >= 20) {
                    break
                }
            }
            if (history.size >= 20) {
                break
            }
        }
        testModels = history
        questions = pendingQuestions
    }
}
