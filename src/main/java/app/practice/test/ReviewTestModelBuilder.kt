/*
 * Builds a randomized review test from stored reviews. Each review becomes a TestModel whose
 * timestamp is the review id and whose mode is its element type. A question type is chosen at
 * random from those available, and only models that yield a question are kept. The kept models and
 * questions end up in testModels and questions. The one-argument constructor builds nothing.
 */
package app.practice.test

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import java.util.Collections

class ReviewTestModelBuilder: BaseTestModelFactory{

    /**
     * Refers to the same list that the constructor shuffles, so the caller sees the new order.
     */
    var reviews: List<ReviewSp>? = null

    constructor(view: ExamView) : super(view)

    constructor(view: ExamView, position: Int, reviews: List<ReviewSp>) : super(view) {
        this.reviews = reviews
        // The shuffle happens in place, so the list passed in must be mutable at runtime.
        Collections.shuffle(reviews)
        var questionIndex = 0
        // Up to three passes over the shuffled reviews; from the second pass on, stop once 20 questions exist
        outerLoop@ while (questionIndex <= 2) {
            val length = reviews.size
            // With 8 usable reviews, pass 0 adds 8, pass 1 reaches 16, and pass 2 stops at 20.
            // With 30 reviews, pass 0 adds all 30, because the cap is checked only after that
            // pass.
            for (i in 0 until length) {
                val word = reviews[i]
                val model = TestModel()
                model.timestamp = word.id.toInt().toLong()
                val type = word.elemType
                model.mode = type
                if (type == 0) {
                    val types = getWordTypes(model.timestamp)
                    model.answerIndexes = types
                    if (model.answerIndexes.size > 0) {
                        assignRandomType(model)
                    } else {
                        // A review with no usable word types is skipped, including the cap check
                        // for this iteration.
                        continue
                    }
                } else if (type == 1) {
                    val types = getSentenceTypes(model.timestamp)
                    model.answerIndexes = types
                    if (model.answerIndexes.size > 0) {
                        assignRandomType(model)
                    } else {
                        continue
                    }
                } else if (type == 2) {
                    // Type 2 gets the fixed index 2 and no answerIndexes; other types keep the
                    // model's default index.
                    model.index = 2
                }
                val question = createQuestionOrNull(model)
                if (question != null) {
                    // history and pendingQuestions grow together, so their entries stay paired by
                    // position.
                    history.add(model)
                    pendingQuestions.add(question)
                }
                if (questionIndex > 0) {
                    if (history.size >= 20) {
                        break@outerLoop
                    }
                }
            }
            if (history.size >= 20) {
                break
            }
            questionIndex++
        }

        testModels = history
        questions = pendingQuestions
    }
}
