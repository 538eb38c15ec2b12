/*
 * Maps a TestModel to the question item that shows it, choosing by the pair of mode and index.
 * Subclasses fill testModels, and createQuestion turns each model into a ListItem built on
 * quizView with the model's timestamp; a few kinds also receive wordIds. Two cases read app-wide
 * env flags, so the same model can give different items depending on settings at the time of the
 * call.
 */
package app.learn.testbuilder

import app.learn.presenter.exam.ExamView
import app.learn.sentence.BaseWordTest
import app.learn.sentence.CharacterCardQuestion
import app.learn.sentence.CharacterChoiceModel
import app.learn.sentence.ChoiceTest
import app.learn.sentence.ChoiceWordModel
import app.learn.sentence.ContextTest
import app.learn.sentence.DragController
import app.learn.sentence.LessonFragment
import app.learn.sentence.CardPresenter as LessonTestHost
import app.learn.sentence.ListenChoiceTest
import app.learn.sentence.ListenTypeTest
import app.learn.sentence.MatchTest
import app.learn.sentence.MeaningTest
import app.learn.sentence.OptionWordModel
import app.learn.sentence.PhraseTest
import app.learn.sentence.PictureTest
import app.learn.sentence.SentenceFragment
import app.learn.sentence.SentenceModelView
import app.learn.sentence.SentenceModelView2
import app.learn.sentence.SentenceTestFragment
import app.learn.sentence.SpellingModel
import app.learn.sentence.WordChoiceModel
import app.learn.sentence.WordChoiceModel2
import app.learn.sentence.WordSentenceModel
import app.learn.test.option.PinyinInputQuestion as SentenceAnswerChecker
import app.obdetix.syllable.input.GenderQuestion
import app.sentence.util.QuestionGenerator
import app.ui.ListItem
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel03

/**
 * Open, and extended by ReviewTestBuilder and TestFromStringBuilder, which fill testModels in
 * their constructors and reuse this mapping.
 */
open class BaseTestBuilder : QuestionGenerator {
    constructor(view: ExamView) : super(view)
    /**
     * Passes repeatRegex and isReview to QuestionGenerator unchanged; neither is read in this
     * class.
     */
    constructor(repeatRegex: String, view: ExamView, isReview: Boolean) : super(repeatRegex, view, isReview)

    override fun createQuestion(testModel: TestModel): ListItem? {
        val mode = testModel.mode
        // Most items get the timestamp as a Long; the mode 1 items for index 0 and 13 take
        // testModel.timestamp as it is.
        val timeStamp = testModel.timestamp.toLong()
        val index = testModel.index
        when (mode) {
            // Mode 0 covers indexes 1 to 6, 8 to 11 and 13; index 7, 12 or any other falls out of
            // the when and reaches the final null.
            0 -> when (index) {
                1 -> return ChoiceTest(quizView, timeStamp)
                2 -> return WordChoiceModel(quizView, timeStamp)
                3 -> return AbsWordModel03(quizView, timeStamp)
                4 -> return ChoiceWordModel(quizView, timeStamp)
                5 -> return WordSentenceModel(quizView, timeStamp)
                // The index 6 and 13 items also get the model's wordIds.
                6 -> return BaseWordTest(quizView, timeStamp, testModel.wordIds)
                8 -> return ListenTypeTest(quizView, timeStamp)
                9 -> return ListenChoiceTest(quizView, timeStamp)
                10 -> return SpellingModel(quizView, timeStamp)
                11 -> return MatchTest(quizView, timeStamp)
                13 -> return GenderQuestion(quizView, timeStamp, testModel.wordIds)
            }
            1 -> when (index) {
                // Which of the two views is built depends on env.isAudioModel at the time of the
                // call.
                0 -> return if (LingoSkillApplication.env.isAudioModel) {
                    SentenceModelView2(quizView, testModel.timestamp)
                } else {
                    SentenceModelView(quizView, testModel.timestamp)
                }
                1 -> return MeaningTest(quizView, timeStamp)
                2 -> return ContextTest(quizView, timeStamp)
                3 -> return LessonFragment(quizView, timeStamp)
                4 -> return LessonTestHost(quizView, timeStamp)
                5 -> return PictureTest(quizView, timeStamp)
                6 -> return DragController(quizView, timeStamp)
                8 -> return SentenceFragment(quizView, timeStamp)
                10 -> return SentenceTestFragment(quizView, timeStamp)
                12 -> return PhraseTest(quizView, timeStamp)
                // env.isKeyboard picks the checker item over AbsSentenceModel13.
                13 -> return if (LingoSkillApplication.env.isKeyboard) {
                    SentenceAnswerChecker(quizView, testModel.timestamp)
                } else {
                    AbsSentenceModel13(quizView, testModel.timestamp)
                }
            }
            // Only indexes 0 to 3 give an item in mode 2, and index 2 also gets wordIds.
            2 -> {
                if (index == 0) return OptionWordModel(quizView, timeStamp)
                if (index == 1) return WordChoiceModel2(quizView, timeStamp)
                if (index == 2) return CharacterCardQuestion(quizView, timeStamp, testModel.wordIds)
                if (index == 3) return CharacterChoiceModel(quizView, timeStamp)
            }
        }
        // Null for any mode other than 0, 1 or 2 and for any index not listed under its mode, e.g.
        // mode 1 index 7, so callers must handle a null result.
        return null
    }
}
