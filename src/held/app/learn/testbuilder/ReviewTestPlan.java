/*
 * Builds a review test from a list of review records. The records are shuffled in place, and each
 * becomes a TestModel whose mode comes from the record's element type. For modes 0 and 1, a record
 * with no answer indexes is skipped. A model is kept only when createItem returns an item for it,
 * and the kept models and items go to the base builder in matching order.
 */
package app.learn.testbuilder;

import app.learn.presenter.exam.ExamView;
import app.ui.ListItem;

import com.ralnedex.lingoskill.object.ReviewSp;
import com.ralnedex.lingoskill.ui.learn.bl.TestModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReviewTestPlan extends BaseTestBuilder {
    public List<ListItem> testItems = new ArrayList();
    public List<ReviewSp> reviewList;
    public List<TestModel> testModels3 = new ArrayList();

    public ReviewTestPlan(ExamView examView) {
        super(examView);
    }

    public ReviewTestPlan(ExamView examView, List<ReviewSp> reviewList2) {
        super(examView);
        reviewList = reviewList2;
        // reviewList and reviewList2 are the same list object, so this shuffle also reorders the
        // caller's list and sets the order of the test.
        Collections.shuffle(reviewList2);
        TestModel testModel;
        for (int i=0;i<reviewList.size();i++) {
            testModel = new TestModel();
            ReviewSp reviewSp = reviewList.get(i);
            testModel.timestamp = (int) reviewSp.getId();
            testModel.mode = reviewSp.getElemType();
            if (testModel.mode == 0) {
                testModel.answerIndexes = getWordAnswerIndexes(testModel.timestamp);
                // A word with no answer indexes is dropped before prepareModel and createItem.
                if (testModel.answerIndexes.size() <= 0) {
                    continue;
                }
                prepareModel(testModel);
            } else if (testModel.mode == 1) {
                testModel.answerIndexes = getSentenceAnswerIndexes(testModel.timestamp);
                if (testModel.answerIndexes.size() <= 0) {
                    continue;
                }
                prepareModel(testModel);
            } else if (testModel.mode == 2) {
                // Mode 2 takes the fixed indexes 0, 1 and 3 and does no lookup.
                testModel.answerIndexes = kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{0, 1, 3});
                prepareModel(testModel);
            }

            // A mode other than 0, 1 or 2 reaches createItem with no answer indexes set and no
            // prepareModel call.
            ListItem fView = createItem(testModel);
            // A null item drops its model too, which keeps testModels3 and testItems
            // index-aligned.
            if (fView != null) {
                testModels3.add(testModel);
                testItems.add(fView);
            }
        }

        setTestModels(testModels3);
        setItems(testItems);

    }

}
