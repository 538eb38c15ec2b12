/*
 * Builds the question list for a review result session from ReviewSp items. Each item's id becomes
 * the model timestamp and its elemType becomes the mode. A question type is drawn at random from
 * the types available for that word or sentence. Up to three passes over the shuffled items fill
 * history and pendingQuestions, which become testModels and questions.
 */
package app.learn.testbuild

import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import java.util.Collections

/**
 * Review Result Builder
 */
class ReviewTestBuilder2 : TestModelFactory {
    var reviews: List<ReviewSp>? = null

    constructor(view: ExamView) : super(view)

    constructor(view: ExamView, param: Int, reviews: List<ReviewSp>): super(view) {
        val maxRounds = 2
        val quizNum = 20 // max quiz number

        this.reviews = reviews
        // Shuffles the caller's list in place, and this.reviews refers to that same list, so both
        // see the new order.
        Collections.shuffle(reviews)

        var round = 0
        var finished = false
        // Rounds 0, 1 and 2 give at most three passes over the items.
        while (round <= maxRounds) {
            for (review in reviews) {
                val model = TestModel()
                model.timestamp = (review.id)
                model.mode = (review.elemType)

                // A word or sentence with no available types is skipped in that pass and gets no
                // model.
                if (review.elemType == 0) {
                    val wordTypes = getWordTypes(model.timestamp.toLong())
                    model.answerIndexes = (wordTypes)

                    if (wordTypes.size > 0) {
                        assignRandomType(model)
                    } else {
                        continue
                    }
                } else if (review.elemType == 1) {
                    val sentenceTypes = getSentenceTypes(model.timestamp.toLong())
                    model.answerIndexes = (sentenceTypes)
                    if (sentenceTypes.size > 0) {
                        assignRandomType(model)
                    } else {
                        continue
                    }
                } else if (review.elemType == 2) {
                    // Items with elemType 2 get index 2 directly and no answer indexes.
                    model.index = (2)
                }

                // Models whose question cannot be created are not recorded, so history and
                // pendingQuestions stay the same length.
                val question = createQuestionOrNull(model)
                if (question != null) {
                    history.add(model)
                    pendingQuestions.add(question)
                }

                // The limit is checked only from the second pass on, so the first pass keeps every
                // item: 30 items give 30 questions, while 8 items give 8, then 16, then stop at
                // 20.
                if (round > 0 && history.size >= quizNum) {
                    finished = true
                    break
                }
            }

            if (history.size >= quizNum) {
                finished = true
            }
            if (finished) {
                break
            }
            round++
        }

        testModels = history
        questions = pendingQuestions
    }


}
