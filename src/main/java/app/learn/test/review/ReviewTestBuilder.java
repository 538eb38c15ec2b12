/*
 * Builds a shuffled review test from review items. Each item becomes a TestModel keyed by the
 * item's id and gets answer indexes by its element type. It is kept only if createQuestionOrNull
 * returns a question for it. The kept models and questions go to the parent as two lists whose
 * positions match.
 */
package app.learn.test.review;

import app.learn.presenter.exam.ExamView;
import app.ui.ListItem;
import com.ralnedex.lingoskill.object.ReviewSp;
import com.ralnedex.lingoskill.ui.learn.bl.TestModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReviewTestBuilder extends TestModelFactory {
    public List<ReviewSp> reviewItems;
    public List<TestModel> testModels2 = new ArrayList<>();
    public List<ListItem> questions2 = new ArrayList<>();
    public ReviewTestBuilder(ExamView presenter) {
        super(presenter);
    }
    public ReviewTestBuilder(ExamView presenter, List<ReviewSp> reviewItems) {
        super(presenter);
        this.reviewItems = reviewItems;
        // The shuffle reorders the caller's own list in place, because reviewItems holds that same
        // reference.
        Collections.shuffle(reviewItems);
        for (int i = 0; i < this.reviewItems.size(); i++) {
            ReviewSp item = this.reviewItems.get(i);
            TestModel testModel = new TestModel();
            // The id is narrowed to int, so an id outside int range wraps; that same int is used
            // for the type lookups below.
            int timestamp = (int) (testModel.timestamp = (int) item.getId());
            testModel.mode = item.getElemType();
            if (item.getElemType() == 0) {
                testModel.answerIndexes = getWordTypes(timestamp);
                // An item with no answer indexes is skipped before any question is built, so it
                // appears in neither list.
                if (testModel.answerIndexes.size() <= 0)continue;
                assignRandomType(testModel);
            } else if (item.getElemType() == 1) {
                testModel.answerIndexes = getSentenceTypes(timestamp);
                if (testModel.answerIndexes.size() <= 0)continue;
                assignRandomType(testModel);
            } else if (item.getElemType() == 2){
                // Type 2 gets the fixed index 2 and no answer-index lookup. Types other than 0, 1
                // and 2 keep the model's defaults and still reach createQuestionOrNull.
                testModel.index=2;
            }
            ListItem question = createQuestionOrNull(testModel);
            // Both lists are added to together, so testModels2 and questions2 stay aligned index
            // by index.
            if (question!=null) {
                testModels2.add(testModel);
                questions2.add(question);
            }
        }
        setTestModels(testModels2);
        setQuestions(questions2);
    }

}
