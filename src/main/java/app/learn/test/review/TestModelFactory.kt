/*
 * Turns one TestModel into a question item. mode picks word (0) or sentence (1) questions, index
 * picks the question type, and timestamp is read as the element id passed to it. Unmatched
 * combinations, and any other mode, give null. Two app settings choose between alternative views
 * for sentence types 0 and 13.
 */
package app.learn.test.review

import app.learn.presenter.exam.ExamView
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
import app.learn.sentence.PictureTest
import app.learn.sentence.SentenceHost
import app.learn.sentence.SentenceModelView
import app.learn.sentence.SentenceModelView2
import app.learn.sentence.SentenceTestFragment
import app.learn.sentence.WordChoiceModel
import app.learn.sentence.CardPresenter
import app.learn.test.option.OptionTestView
import app.learn.test.option.PinyinInputQuestion
import app.sentence.util.QuestionGenerator
import app.ui.ListItem
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel03

open class TestModelFactory : QuestionGenerator {

    constructor(view: ExamView) : super(view)

    /**
     * Forwards all three arguments unchanged to QuestionGenerator.
     */
    constructor(repeatRegex: String, view: ExamView, z: Boolean) : super(repeatRegex, view, z)

    override fun createQuestion(m: TestModel): ListItem? {
        val elemType = m.mode
        // In ReviewShuffleTest this field holds the review element's id.
        val elemId = m.timestamp.toLong()
        if (elemType == 0) {
            // Index 7 and anything outside 1 to 11 fall through to null.
            when (m.index) {
                1 -> return ChoiceTest(quizView, elemId)
                2 -> return WordChoiceModel(quizView, elemId)
                3 -> return AbsWordModel03(quizView, elemId)
                4 -> return ChoiceWordModel(quizView, elemId)
                5 -> return DictationTest(quizView, elemId)
                // Only this type also receives the model's wordIds as its option list.
                6 -> return OptionTestView(quizView, elemId, m.wordIds)
                8 -> return ListenTypeTest(quizView, elemId)
                9 -> return ListenChoiceTest(quizView, elemId)
                10 -> return ChoiceWordCard(quizView, elemId)
                11 -> return MatchTest(quizView, elemId)
            }
        } else if (elemType == 1) {
            // Indexes 8, 10 and 13 are checked first, so the when below only sees the rest; there
            // 0 to 6 map to a question and anything else gives null.
            if (m.index == 8) {
                return SentenceHost(quizView, elemId)
            } else if (m.index == 10) {
                return SentenceTestFragment(quizView, elemId)
            } else if (m.index == 13) {
                val modelId = m.timestamp.toLong()
                // The keyboard setting is read on every call, so a change affects only questions
                // built afterwards.
                return if (LingoSkillApplication.appSettings().isKeyboard) {
                    PinyinInputQuestion(quizView, modelId)
                } else {
                    AbsSentenceModel13(quizView, modelId)
                }

            } else {
                when (m.index) {
                    0 -> {
                        val modelId = m.timestamp.toLong()
                        // Same id as elemId; the audio setting, read at each call, picks
                        // SentenceModelView2 when on.
                        return if (LingoSkillApplication.appSettings().isAudioModel) {
                            SentenceModelView2(quizView, modelId)
                        } else {
                            SentenceModelView(quizView, modelId)
                        }
                    }
                    1 -> return MeaningTest(quizView, elemId)
                    2 -> return ContextTest(quizView, elemId)
                    3 -> return LessonFragment(quizView, elemId)
                    4 -> return CardPresenter(quizView, elemId)
                    5 -> return PictureTest(quizView, elemId)
                    6 -> return DragController(quizView, elemId)
                }
            }
        }
        // Mode 2 models, which ReviewShuffleTest also builds, always end here.
        return null
    }
}
