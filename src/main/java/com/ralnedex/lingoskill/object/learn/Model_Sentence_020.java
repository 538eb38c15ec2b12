/*
 * Represents one stored row that ties a sentence id to an answer string of word ids, with static
 * lookups through the greenDAO session held by DatabaseManager. checkSimpleObject only tests
 * whether a row exists for a sentence id. loadFullObject fetches the first matching row, resolves
 * each id parsed from Answer to a Word with its own query, then attaches that list and the
 * sentence from CourseLoader. Any failure while loading yields null instead of an exception.
 */
package com.ralnedex.lingoskill.object.learn;

import android.database.Cursor;

import app.achievement.DatabaseManager;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.object.WordDao;
import com.ralnedex.lingoskill.object.Model_Sentence_020Dao;
import app.achievement.CourseLoader;
import app.util.IdListKt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and also exposed through getters; sentence and answerList are not database
 * columns here and are filled in by loadFullObject.
 */
public class Model_Sentence_020 {
    public String Answer;
    public long Id;
    public long SentenceId;
    public Sentence sentence;
    public List<Word> answerList;

    /**
     * Sets only the stored columns, so sentence and answerList stay null.
     */
    public Model_Sentence_020(long Id, long SentenceId, String Answer) {
        this.Id = Id;
        this.SentenceId = SentenceId;
        this.Answer = Answer;
    }

    public Model_Sentence_020() {
    }

    public static boolean checkSimpleObject(long sentenceId) {
        AbstractDao model_Sentence_020Dao = DatabaseManager.Companion.getInstance().daoSession.getModel_Sentence_020Dao();
        QueryBuilder builder;
        builder = model_Sentence_020Dao.queryBuilder();
        builder.where(Model_Sentence_020Dao.Properties.SentenceId.eq(Long.valueOf(sentenceId)), new WhereCondition[0]);
        builder.limit(1);
        Cursor cursor = builder.buildCursor().query();
        // The body returns on the first row, so this acts as an if; the cursor is closed on both
        // paths.
        while (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Returns null when no row matches, when Answer yields no ids, or when any other exception
     * escapes the inner loop.
     */
    public static Model_Sentence_020 loadFullObject(long sentenceId) {
        try {
            AbstractDao model_Sentence_020Dao = DatabaseManager.Companion.getInstance().daoSession.getModel_Sentence_020Dao();
            QueryBuilder builder;
            builder = model_Sentence_020Dao.queryBuilder();

            builder.where(Model_Sentence_020Dao.Properties.SentenceId.eq(Long.valueOf
                    (sentenceId)), new WhereCondition[0]);
            builder.limit(1);
            // With no matching row, get(0) throws and the outer catch returns null.
            Model_Sentence_020 openPage = (Model_Sentence_020) builder.list().get(0);
            List<Word> wordList = new ArrayList<>();
            // One word query runs per id, and list order follows id order, so an answer holding
            // three ids gives a three-entry list.
            for (long wordId : IdListKt.parseLongArray(openPage.getAnswer())) {
                Word hasWord = null;
                // A failed word lookup is caught here, so one missing word leaves null in its slot
                // instead of aborting the load.
                try {
                    AbstractDao wordDao = DatabaseManager.Companion.getInstance().daoSession.getWordDao();
                    QueryBuilder queryBuilder = wordDao.queryBuilder();
                    queryBuilder.where(WordDao.Properties.WordId.eq(Long.valueOf(wordId)), new WhereCondition[0]);
                    queryBuilder.limit(1);
                    hasWord = (Word) queryBuilder.list().get(0);

                } catch (Exception e1) {
                    String STAGS = "" + wordId;
                }

                wordList.add(hasWord);

            }

            // Every parsed id adds an entry, so this is reached only when Answer yields no ids.
            if (wordList.size() == 0) {
                return null;
            }

            openPage.setAnswerList(wordList);
            // The sentence is fetched by the id passed in, not by the SentenceId read from the
            // row.
            openPage.setSentence(CourseLoader.getSentence
                    (sentenceId));
            return openPage;
        } catch (Exception e) {
            return null;
        }
    }

    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public Sentence getSentence() {
        return this.sentence;
    }

    public void setSentence(Sentence sentence) {
        this.sentence = sentence;
    }

    public List<Word> getAnswerList() {
        return this.answerList;
    }

    public void setAnswerList(List<Word> answerList) {
        this.answerList = answerList;
    }

    public String getAnswer() {
        return this.Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public long getSentenceId() {
        return this.SentenceId;
    }

    public void setSentenceId(long SentenceId) {
        this.SentenceId = SentenceId;
    }
}
