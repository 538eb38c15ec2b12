/*
 * Maps a test model's mode and index to a concrete question item, passing the model's timestamp as
 * the id of the word or sentence to test. Mode 0 selects word question types and mode 1 selects
 * sentence types. Two sentence types also depend on app environment flags, and every unmatched
 * combination ends in null.
 */
package quiz.gender.build

import app.learn.presenter.exam.ExamView
import app.learn.sentence.BaseWordTest
import app.learn.sentence.ChoiceTest
import app.learn.sentence.ChoiceWordCard
import app.learn.sentence.ChoiceWordModel
import app.learn.sentence.ContextTest
import app.learn.sentence.DictationTest
import app.learn.sentence.DragController
import app.learn.sentence.ListenChoiceTest
import app.learn.sentence.ListenTypeTest
import app.learn.sentence.LessonFragment
import app.learn.sentence.MatchTest
import app.learn.sentence.MeaningTest
import app.learn.sentence.PhraseTest
import app.learn.sentence.PictureTest
import app.learn.sentence.SentenceHost
import app.learn.sentence.SentenceModelView
import app.learn.sentence.SentenceModelView2
import app.learn.sentence.SentenceTestFragment
import app.learn.sentence.WordChoiceModel
import app.learn.sentence.CardPresenter
import app.obdetix.syllable.input.GenderQuestion
import app.learn.test.option.PinyinInputQuestion as SyllableInputChecker
import app.sentence.util.QuestionGenerator
import app.ui.ListItem
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel03

/**
 * 互动练习题生成
 */
open class TestBuilder : QuestionGenerator {
    constructor(view: ExamView) : super(view)

    override fun createQuestion(m: TestModel): ListItem? {
        val modeIndex = m.mode
        val timestamp = m.timestamp.toLong()
        val type = m.index
        //word or sentence
        if (modeIndex == 0) {
            // Word indexes 7 and 12, and anything above 13, have no branch, so they reach the
            // final null.
            when (type) {
                1 -> return ChoiceTest(quizView, timestamp)
                2 -> return WordChoiceModel(quizView, timestamp)
                3 -> return AbsWordModel03(quizView, timestamp)
                4 -> return ChoiceWordModel(quizView, timestamp)
                5 -> return DictationTest(quizView, timestamp)
                // Only indexes 6 and 13 also receive the model's wordIds.
                6 -> return BaseWordTest(quizView, timestamp, m.wordIds)
                8 -> return ListenTypeTest(quizView, timestamp)
                9 -> return ListenChoiceTest(quizView, timestamp)
                10 -> return ChoiceWordCard(quizView, timestamp)
                11 -> return MatchTest(quizView, timestamp)
                13 -> return GenderQuestion(quizView, timestamp, m.wordIds)
            }
        } else if (modeIndex == 1) {
            // Sentence indexes 8, 10, 12, 13 and 22 are checked first; the rest go to the when
            // below, which covers 0 to 6.
            if (type == 8) {
                return SentenceHost(quizView, timestamp)
            }else if (type == 10) {
                return SentenceTestFragment(quizView, timestamp)
            } else if (type == 22 || type == 12) {
                return PhraseTest(quizView, timestamp)
            } else if (type == 13) {
                // With the keyboard flag set, index 13 becomes a syllable input question;
                // otherwise it becomes an AbsSentenceModel13.
                return if(LingoSkillApplication.getEnv().isKeyboard)
                    SyllableInputChecker(quizView, timestamp)
                else AbsSentenceModel13(quizView, timestamp)
            } else {
                when (type) {
                    // The audio flag chooses between the two sentence model views for index 0.
                    0 -> return if(LingoSkillApplication.getEnv().isAudioModel)
                        SentenceModelView2(quizView, timestamp)
                    else SentenceModelView(quizView, timestamp)
                    1 -> return MeaningTest(quizView, timestamp)
                    2 -> return ContextTest(quizView, timestamp)
                    3 -> return LessonFragment(quizView, timestamp)
                    4 -> return CardPresenter(quizView, timestamp)
                    5 -> return PictureTest(quizView, timestamp)
                    6 -> return DragController(quizView, timestamp)
                }
            }
        }
        // Reached for modes other than 0 and 1, such as mode 2 with index 2, and for unmatched
        // indexes.
        return null
    }

    /**
     * Passes repeatRegex, the view and flag straight to the QuestionGenerator constructor.
     */
    constructor(repeatRegex: String, view: ExamView, flag: Boolean) : super(repeatRegex, view, flag)
}
