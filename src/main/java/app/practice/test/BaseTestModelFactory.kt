/*
 * Turns a TestModel into a question item. The mode chooses between the word table (0) and the
 * sentence table (1), the index chooses the question class, and timestamp is passed on as the
 * question's position. Subclasses fill testModels and then obtain their questions through the
 * QuestionGenerator machinery, which calls createQuestion.
 */
package app.practice.test

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel03
import app.learn.presenter.exam.ExamView
import app.learn.sentence.BaseWordTest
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
import app.learn.sentence.SentenceModelView2
import app.learn.sentence.SentenceTestFragment
import app.learn.sentence.WordChoiceModel
import app.learn.test.option.PinyinInputQuestion as TypingAnswerChecker
import app.sentence.util.QuestionGenerator
import app.ui.ListItem

open class BaseTestModelFactory : QuestionGenerator {
    constructor(view: ExamView) : super(view)

    /**
     * Forwards repeatRegex, view and z unchanged to QuestionGenerator.
     */
    constructor(repeatRegex: String, view: ExamView, z: Boolean) : super(repeatRegex, view, z)


    /**
     * Returns null for any combination not listed: word indexes 0 and 7, sentence indexes 7, 9 and
     * 11, any mode other than 0 or 1, and unknown indexes; for example, mode 0 with index 7 yields
     * null.
     */
    override fun createQuestion(m: TestModel): ListItem? {
        var question: ListItem? = null
        val type = m.mode
        // The timestamp carries the element id the question is built for, which is why the
        // constructors receive it as the position.
        val position = m.timestamp
        val index = m.index

        if (type == 0) {
            when (index) {
                1 -> question = ChoiceTest(quizView, position)
                2 -> question = WordChoiceModel(quizView, position)
                3 -> question = AbsWordModel03(quizView, position)
                4 -> question = ChoiceWordModel(quizView, position)
                5 -> question = DictationTest(quizView, position)
                // Index 6 is the only word case that also receives the model's wordIds.
                6 -> (BaseWordTest(quizView, position, m.wordIds).also { question = it })
                8 -> question = ListenTypeTest(quizView, position)
                9 -> question = ListenChoiceTest(quizView, position)
                10 -> question = ChoiceWordCard(quizView, position)
                11 -> question = MatchTest(quizView, position)
            }
        } else if (type == 1) {
            when (index) {
                0 -> question = SentenceModelView2(quizView, position)
                1 -> question = MeaningTest(quizView, position)
                2 -> question = ContextTest(quizView, position)
                3 -> question = LessonFragment(quizView, position)
                4 -> question = CardPresenter(quizView, position)
                5 -> question = PictureTest(quizView, position)
                6 -> question = DragController(quizView, position)
                8 -> question = SentenceHost(quizView, position)
                10 -> question = SentenceTestFragment(quizView, position)
                // Indexes 22 and 12 both produce a PhraseTest.
                22, 12 -> question = PhraseTest(quizView, position)
                // For index 13, the app-wide isKeyboard flag is read at build time, so questions
                // already built keep their type if the flag later changes.
                13 -> {
                    question =
                        if (LingoSkillApplication.abstractApp().isKeyboard) {
                            TypingAnswerChecker(quizView, m.timestamp)
                        } else {
                            AbsSentenceModel13(quizView, m.timestamp)
                        }
                }
            }
        }
        // A null result means no question exists for this model.
        return question
    }
}
