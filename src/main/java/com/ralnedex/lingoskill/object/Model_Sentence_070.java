/*
 * Holds one Model_Sentence_070 row: key, sentence id, Options text and Answer text, plus two
 * fields that the table does not store. Both static helpers query through the lesson database's
 * DaoSession. checkSimpleObject only tests whether a row exists for a sentence id. loadFullObject
 * reads the first matching row, parses Options into long ids, resolves each id to a Word through
 * CourseLoader, and attaches the Sentence for the same id.
 */
package com.ralnedex.lingoskill.object;

import app.achievement.CourseLoader;
import app.achievement.DatabaseManager;
import app.util.IdListKt;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "Model_Sentence_070".
 */
public class Model_Sentence_070 {
    private long Id;
    private long SentenceId;
    private String Options;
    private String Answer;
    /**
     * Filled only by loadFullObject; it stays null when Options is null or the entity came
     * straight from the DAO.
     */
    private List<Word> optionList;
    private Sentence sentence;

    public Model_Sentence_070() {
    }

    public Model_Sentence_070(long Id, long SentenceId, String Options, String Answer) {
        this.Id = Id;
        this.SentenceId = SentenceId;
        this.Options = Options;
        this.Answer = Answer;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getSentenceId() {
        return SentenceId;
    }

    public void setSentenceId(long SentenceId) {
        this.SentenceId = SentenceId;
    }

    public String getOptions() {
        return Options;
    }

    public void setOptions(String Options) {
        this.Options = Options;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public List<Word> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<Word> optionList) {
        this.optionList = optionList;
    }

    public Sentence getSentence() {
        return sentence;
    }

    public void setSentence(Sentence sentence) {
        this.sentence = sentence;
    }


    /**
     * Both static helpers go through this session, so they read the same lesson database.
     */
    private static DaoSession courseSession() {
        return (DaoSession) DatabaseManager.Companion.getInstance().getLessonDao().getSession();
    }

    public static boolean checkSimpleObject(long sentenceId) {
        // With limit(1) the count is at most 1, so the result is true when any row carries this
        // sentence id.
        return courseSession().getModel_Sentence_070Dao().queryBuilder()
                .where(Model_Sentence_070Dao.Properties.SentenceId.eq(sentenceId)).limit(1).count() > 0;
    }

    public static Model_Sentence_070 loadFullObject(long sentenceId) {
        try {
            List<Model_Sentence_070> rows = courseSession().getModel_Sentence_070Dao().queryBuilder()
                    .where(Model_Sentence_070Dao.Properties.SentenceId.eq(sentenceId)).limit(1).list();
            // An empty result returns null, the same value the catch block gives on failure.
            if (rows.isEmpty()) return null;
            Model_Sentence_070 entity = rows.get(0);
            String optionListIds = entity.getOptions();
            if (optionListIds != null) {
            List<Word> optionList = new ArrayList<>();
                // Ids whose lookup returns null are skipped, so options "4,9" with word 9 missing
                // give a one-word list; the order of the remaining ids is kept.
                for (Long id : IdListKt.parseLongArray(optionListIds)) {
                    Word w = CourseLoader.getWord(id);
                    if (w != null) optionList.add(w);
                }
                entity.setOptionList(optionList);
            }
            // The sentence is looked up by the argument and attached even when Options is null.
            entity.setSentence(CourseLoader.getSentence(sentenceId));
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
