/*
 * Holds one row of the Model_Sentence_060 table and can expand it into an exercise object with
 * resolved Words and its Sentence. The Dao fills Id, SentenceId and two text id lists,
 * SentenceStem and Options. loadFullObject locates the row by SentenceId, parses both lists into
 * Words through CourseLoader and attaches the Sentence. stemList, optionList and sentence are not
 * stored, so they stay null until loadFullObject runs. checkSimpleObject answers only whether a
 * row exists.
 */
package com.ralnedex.lingoskill.object;

import app.achievement.CourseLoader;
import app.achievement.DatabaseManager;
import app.util.IdListKt;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "Model_Sentence_060".
 */
public class Model_Sentence_060 {
    /**
     * Primitive key, 0 on a new entity until set or written back after an insert.
     */
    private long Id;
    private long SentenceId;
    /**
     * SentenceStem and Options hold id lists as text, parsed by loadFullObject into stemList and
     * optionList.
     */
    private String SentenceStem;
    private String Options;
    /**
     * Not persisted; a direct Dao read leaves these null.
     */
    private List<Word> stemList;
    private List<Word> optionList;
    private Sentence sentence;

    public Model_Sentence_060() {
    }

    /**
     * Argument order must match the Dao's cursor order; both lists are Strings, so a swap would
     * compile and mix up stem and options.
     */
    public Model_Sentence_060(long Id, long SentenceId, String SentenceStem, String Options) {
        this.Id = Id;
        this.SentenceId = SentenceId;
        this.SentenceStem = SentenceStem;
        this.Options = Options;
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

    public String getSentenceStem() {
        return SentenceStem;
    }

    public void setSentenceStem(String SentenceStem) {
        this.SentenceStem = SentenceStem;
    }

    public String getOptions() {
        return Options;
    }

    public void setOptions(String Options) {
        this.Options = Options;
    }

    public List<Word> getStemList() {
        return stemList;
    }

    public void setStemList(List<Word> stemList) {
        this.stemList = stemList;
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
     * The cast throws when the session is another type; checkSimpleObject propagates it, and
     * loadFullObject catches it and returns null.
     */
    private static DaoSession courseSession() {
        return (DaoSession) DatabaseManager.Companion.getInstance().getLessonDao().getSession();
    }

    /**
     * True if at least one row has this SentenceId; no resolution is done.
     */
    public static boolean checkSimpleObject(long sentenceId) {
        return courseSession().getModel_Sentence_060Dao().queryBuilder()
                .where(Model_Sentence_060Dao.Properties.SentenceId.eq(sentenceId)).limit(1).count() > 0;
    }

    /**
     * A null result covers both a missing row and any caught exception; the exception is only
     * printed.
     */
    public static Model_Sentence_060 loadFullObject(long sentenceId) {
        try {
            List<Model_Sentence_060> rows = courseSession().getModel_Sentence_060Dao().queryBuilder()
                    .where(Model_Sentence_060Dao.Properties.SentenceId.eq(sentenceId)).limit(1).list();
            if (rows.isEmpty()) return null;
            // No ordering is set, so among duplicate SentenceId rows the database decides which
            // comes first.
            Model_Sentence_060 entity = rows.get(0);
            String stemListIds = entity.getSentenceStem();
            // A NULL SentenceStem leaves stemList null, not an empty list.
            if (stemListIds != null) {
            List<Word> stemList = new ArrayList<>();
                for (Long id : IdListKt.parseLongArray(stemListIds)) {
                    Word w = CourseLoader.getWord(id);
                    // Missing Words are dropped: stem ids for five words with one unknown give
                    // four entries, shifting later positions relative to the stored string.
                    if (w != null) stemList.add(w);
                }
                entity.setStemList(stemList);
            }
            String optionListIds = entity.getOptions();
            if (optionListIds != null) {
            List<Word> optionList = new ArrayList<>();
                for (Long id : IdListKt.parseLongArray(optionListIds)) {
                    Word w = CourseLoader.getWord(id);
                    if (w != null) optionList.add(w);
                }
                entity.setOptionList(optionList);
            }
            // Looked up by the argument, which the query filter makes equal to the row's
            // SentenceId.
            entity.setSentence(CourseLoader.getSentence(sentenceId));
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
