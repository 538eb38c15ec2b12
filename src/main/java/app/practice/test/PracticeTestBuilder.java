/*
 * Builds a practice exam from review records through the inherited BaseTestModelFactory helpers:
 * after shuffling, each record becomes a TestModel, and only those for which createQuestionOrNull
 * returns a ListItem are kept. Models and questions are collected in parallel lists, so position i
 * in one matches position i in the other, then both are stored and handed to the base setters.
 */
package app.practice.test;

import com.ralnedex.lingoskill.object.ReviewSp;
import com.ralnedex.lingoskill.ui.learn.bl.TestModel;

import app.learn.presenter.exam.ExamView;
import app.ui.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PracticeTestBuilder extends BaseTestModelFactory {

    public List<ReviewSp> reviewItems;

    public PracticeTestBuilder(ExamView mCallBack) {
        super(mCallBack);
    }

    public PracticeTestBuilder(ExamView mCallBack, List<ReviewSp> reviewItems) {
        super(mCallBack);
        this.reviewItems = reviewItems;
        List<ListItem> answers = new ArrayList<>();
        List<TestModel> testModels = new ArrayList<>();
        Collections.shuffle(reviewItems);
        for (int i = 0; i < reviewItems.size(); i++) {
            ReviewSp items = reviewItems.get(i);
            TestModel testModel = new TestModel();
            // The record id, narrowed to int, serves as the model's timestamp and as the key for
            // the type lookups below.
            testModel.timestamp = (int) items.getId();
            testModel.mode = items.getElemType();
            // Modes 0 and 1 look up word or sentence question types, skip the record when none
            // exist, then let assignRandomType pick one; mode 2 sets index 2; other modes go
            // straight to question creation.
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
     * This initializer runs before the constructor body, which then replaces the list; the
     * one-argument constructor leaves it empty.
     */
    public List<ListItem> answers = new ArrayList<>();

    public List<TestModel> testModelList = new ArrayList<>();

}
