/*
 * Builds a review exam from ReviewSp records. The list is shuffled in place, each record becomes a
 * TestModel keyed by its id and element type, and each model that yields a question is kept. The
 * kept models and their questions go into models and results in matching order and are then handed
 * to the TestModelFactory base through setTestModels and setQuestions.
 */
package app.learn.testbuild;

import com.ralnedex.lingoskill.object.ReviewSp;
import com.ralnedex.lingoskill.ui.learn.bl.TestModel;

import app.learn.presenter.exam.ExamView;
import app.ui.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReviewTestBuilder extends TestModelFactory {
    public List<ListItem> results;

    public List<ReviewSp> reviewSps;
    public List<TestModel> models;

    /**
     * Leaves reviewSps null and calls neither setTestModels nor setQuestions, unlike the list
     * constructor.
     */
    public ReviewTestBuilder(ExamView view) {
        super(view);

        results = new ArrayList<>();
        models = new ArrayList<>();
    }

    public ReviewTestBuilder(ExamView view, List<ReviewSp> reviewSps) {
        super(view);

        results = new ArrayList<>();
        models = new ArrayList<>();
        this.reviewSps = reviewSps;
        // Shuffles the caller's own list, so the caller also sees the new order.
        Collections.shuffle(this.reviewSps);

        for (int i = 0; i < this.reviewSps.size(); ++i) {
            ReviewSp reviewSp = this.reviewSps.get(i);
            TestModel model = new TestModel();
            // The id is cast to int and stored in timestamp, which the word and sentence type
            // lookups below take as their key.
            model.timestamp = (int) reviewSp.getId();
            int mode = reviewSp.getElemType();
            model.mode = mode;

            // element type: 0 word, 1 sentence, 2 dialogue
            if (model.mode == 0) {
                model.answerIndexes = getWordTypes(model.timestamp);
                // A word with no answer types is skipped entirely: neither a model nor a question
                // is added.
                if (model.answerIndexes.size() <= 0) continue;
                assignRandomType(model);
            } else if (model.mode == 1) {
                model.answerIndexes = getSentenceTypes(model.timestamp);
                if (model.answerIndexes.size() <= 0) continue;
                assignRandomType(model);
            } else if (model.mode == 2) {
                // Dialogues get no type lookup; index is set to 2 instead. Any other mode goes
                // straight to createQuestionOrNull with neither set.
                model.index = 2;
            }

            ListItem question = createQuestionOrNull(model);
            // Both lists grow together, so position i in models and results refers to the same
            // record.
            if (question != null) {
                models.add(model);
                results.add(question);
            }
        }

        setTestModels(models);
        setQuestions(results);
    }
}
