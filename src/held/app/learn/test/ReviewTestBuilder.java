/*
 * Builds review-test questions from a list of ReviewSp records. The records are shuffled, each
 * becomes a TestModel, and only models for which createQuestionOrNull yields a ListItem are kept,
 * so the model list and the question list stay index-aligned before both are stored and passed to
 * setTestModels and setQuestions.
 */
package app.learn.test;

import com.ralnedex.lingoskill.object.ReviewSp;
import com.ralnedex.lingoskill.ui.learn.bl.TestModel;

import app.learn.presenter.exam.ExamView;
import app.ui.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReviewTestBuilder extends TestModelFactory {

    public List<ReviewSp> reviewItems;

    public ReviewTestBuilder(ExamView mCallBack) {
        super(mCallBack);
    }

    public ReviewTestBuilder(ExamView mCallBack, List<ReviewSp> reviewItems) {
        super(mCallBack);
        this.reviewItems = reviewItems;
        List<ListItem> answers = new ArrayList<>();
        List<TestModel> testModels = new ArrayList<>();
        // Shuffling reorders the caller's list in place, not a copy, so the caller sees the new
        // order too.
        Collections.shuffle(reviewItems);
        for (int i = 0; i < reviewItems.size(); i++) {
            ReviewSp items = reviewItems.get(i);
            TestModel testModel = new TestModel();
            testModel.timestamp = (int) items.getId();
            testModel.mode = items.getElemType();
            // For mode 0 or 1, a record whose type lookup returns an empty list is dropped; mode 2
            // fixes index at 2, and any other mode reaches createQuestionOrNull as is.
            if (testModel.mode == 0) {
                testModel.answerIndexes = getWordTypes(testModel.timestamp);
                if (testModel.answerIndexes.size() <= 0)
                    continue;
                assignRandomType(testModel);
            } else if (testModel.mode == 1) {
                testModel.answerIndexes = getSentenceTypes(testModel.timestamp);
                if (testModel.answerIndexes.size() <= 0)
                    continue;
                assignRandomType(testModel);
            } else if (testModel.mode == 2) {
                testModel.index = 2;
            }

            ListItem listItem = createQuestionOrNull(testModel);
            if (listItem != null) {
                testModels.add(testModel);
                answers.add(listItem);
            }
        }
        this.testModelList = testModels;
        setTestModels(testModels);
        this.answers = answers;
        setQuestions(answers);
    }

    /**
     * Set by its field initializer after super() returns and before the constructor body, which
     * then overwrites it; the one-argument constructor leaves it empty.
     */
    public List<ListItem> answers = new ArrayList<>();

    public List<TestModel> testModelList = new ArrayList<>();

}
