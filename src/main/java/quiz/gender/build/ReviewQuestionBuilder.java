/*
 * Builds the question list for a review session from a list of review records. The constructor
 * shuffles the records, turns each into a TestModel, asks the inherited createQuestionOrNull for a
 * ListItem and keeps the pair only when one comes back, then hands both lists to the base class.
 */
package quiz.gender.build;

import com.ralnedex.lingoskill.object.ReviewSp;
import com.ralnedex.lingoskill.ui.learn.bl.TestModel;

import app.ui.ListItem;
import app.learn.presenter.exam.ExamView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReviewQuestionBuilder extends TestBuilder {
    public List<ListItem> questions = new ArrayList<>();
    public List<ReviewSp> reviews;
    /**
     * Kept parallel to questions: entry i of each list comes from the same review.
     */
    public List<TestModel> testModels = new ArrayList<>();

    /**
     * Leaves reviews null and both lists empty, and passes nothing to setTestModels or
     * setQuestions.
     */
    public ReviewQuestionBuilder(ExamView view) {
        super(view);
    }

    public ReviewQuestionBuilder(ExamView view, List<ReviewSp> list) {
        super(view);
        this.reviews = list;
        // Shuffles the caller's list in place, so the caller sees the new order too; this order
        // becomes the question order.
        Collections.shuffle(list);
        for (int i = 0; i < this.reviews.size(); i++) {
            ReviewSp reviewSp = this.reviews.get(i);
            TestModel testModel = new TestModel();
            // The long id is narrowed to int, keeping only its low 32 bits, so ids above
            // Integer.MAX_VALUE wrap around.
            testModel.timestamp = (int) reviewSp.getId();
            testModel.mode = reviewSp.getElemType();
            // Mode 0 loads words and mode 1 loads sentences; mode 2 only sets index, and other
            // modes go straight to createQuestionOrNull.
            if (testModel.mode == 0 || testModel.mode == 1) {
                testModel.answerIndexes = testModel.mode == 0 ? getWordTypes(testModel.timestamp) : getSentenceTypes(testModel.timestamp);
                // Reviews without any elements are skipped
                if (testModel.answerIndexes.size() <= 0) {
                    continue;
                }
                assignRandomType(testModel);
            } else if (testModel.mode == 2) {
                testModel.index = 2;
            }
            ListItem listItem = createQuestionOrNull(testModel);
            if (listItem != null) {
                this.testModels.add(testModel);
                this.questions.add(listItem);
            }
        }
        setTestModels(this.testModels);
        setQuestions(this.questions);
    }
}
