/*
 * Maps a TestModel to a question item. The mode picks the family, 0 for word questions and 1 for
 * sentence questions. The index picks the concrete question type within that family. The model's
 * timestamp is passed to every question as its id. Two sentence types also depend on app
 * environment flags read when the question is created. Subclasses fill testModels and questions
 * through the QuestionGenerator base.
 */
package app.learn.testbuild

import app.learn.presenter.exam.ExamView
import app.sentence.util.QuestionGenerator
import app.learn.sentence.CardPresenter
import app.learn.sentence.ChoiceTest
import app.learn.sentence.ChoiceWordCard
import app.learn.sentence.ChoiceWordModel
import app.learn.sentence.ContextTest
import app.learn.sentence.DictationTest
import app.learn.sentence.DragController
import app.learn.sentence.LessonFragment
import app.learn.sentence.ListenChoiceTest
import app.learn.sentence.ListenTypeTest
import app.learn.sentence.MatchTest
import app.learn.sentence.MeaningTest
import app.learn.sentence.PhraseTest
import app.learn.sentence.PictureTest
import app.learn.sentence.SentenceHost
import app.learn.sentence.SentenceModelView
import app.learn.sentence.SentenceModelView2
import app.learn.sentence.SentenceTestFragment
import app.learn.sentence.WordChoiceModel
import app.learn.test.option.PinyinInputQuestion
import app.learn.sentence.BaseWordTest as WordDisplayQuestion
import app.ui.ListItem
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel03

/**
 * Creates the question for a test model from its mode and index.
 */
open class TestModelFactory : QuestionGenerator {
    constructor(view: ExamView): super(view)
    constructor(repeatRegex: String, view: ExamView, isReviewSetting: Boolean) : super(repeatRegex, view, isReviewSetting)

    /**
     * Returns null for any mode other than 0 or 1, or for an index with no entry, so callers must
     * handle a missing question.
     */
    override fun createQuestion(m: TestModel): ListItem? {
        val mode = m.mode
        val ts = m.timestamp.toLong()
        val index = m.index

        var question: ListItem? = null
        if (mode == 0) {
            question = when (index) {
                1 -> ChoiceTest(quizView, ts)
                8 -> ListenTypeTest(quizView, ts)
                // Index 6 is the only word type that also receives the model's wordIds.
                6 -> WordDisplayQuestion(quizView, ts, m.wordIds)
                3 -> AbsWordModel03(quizView, ts)
                4 -> ChoiceWordModel(quizView, ts)
                2 -> WordChoiceModel(quizView, ts)
                10 -> ChoiceWordCard(quizView, ts)
                11 -> MatchTest(quizView, ts)
                9 -> ListenChoiceTest(quizView, ts)
                5 -> DictationTest(quizView, ts)
                else -> null
            }
        } else if (mode == 1) {
            question = when (index) {
                // Indexes 22 and 12 both produce a PhraseTest.
                22, 12 -> PhraseTest(quizView, ts)
                0 -> {
                    // The audio-model setting chooses between two views for sentence index 0.
                    if (LingoSkillApplication.getEnv().isAudioModel) {
                        SentenceModelView2(quizView, ts)
                    } else {
                        SentenceModelView(quizView, ts)
                    }
                }
                // The keyboard setting chooses typed input for sentence index 13; otherwise
                // AbsSentenceModel13 is used.
                13 -> if (LingoSkillApplication.getEnv().isKeyboard) {
                    PinyinInputQuestion(quizView, ts)
                } else {
                    AbsSentenceModel13(quizView, ts)
                }
                2 -> ContextTest(quizView, ts)
                1 -> MeaningTest(quizView, ts)
                8 -> SentenceHost(quizView, ts)
                3 -> LessonFragment(quizView, ts)
                6 -> DragController(quizView, ts)
                10 ->  SentenceTestFragment(quizView, ts)
                5 -> PictureTest(quizView, ts)
                4 -> CardPresenter(quizView, ts)
                else -> null
            }
        }

        return question
    }

}
