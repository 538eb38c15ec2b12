/*
 * Maps a sentence exercise whose stem and option words are stored as text lists of word ids, and
 * can expand a row into Word objects plus its Sentence. checkSimpleObject only tests whether a row
 * with a given SentenceId exists. loadFullObject fetches that row, parses both id strings, queries
 * each Word in turn, and attaches the lists and the sentence from CourseLoader. Both go through
 * the DatabaseManager singleton's daoSession, so they need it to be set up first.
 */
package com.ralnedex.lingoskill.object.learn;

import android.database.Cursor;

import app.util.IdListKt;
import app.achievement.CourseLoader;
import app.achievement.DatabaseManager;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class Model_Sentence_100 {

    /**
     * Id is the row key; SentenceId is the column both static methods filter on.
     */
    public long Id;
    public long SentenceId;
    /**
     * SentenceStem and Options hold text that IdListKt.parseLongArray turns into word ids, in
     * order.
     */
    public String SentenceStem;
    public String Options;
    /**
     * These three fields are not columns: they stay null until loadFullObject or the setters fill
     * them.
     */
    public List<Word> stemList;
    public List<Word> optionList;
    public Sentence sentence;

    /**
     * Reads through a raw cursor with limit(1), so a row is tested without building an entity; the
     * cursor is closed on both the found and the not-found path.
     */
    public static boolean checkSimpleObject(long sentenceId) {
        AbstractDao model_Sentence_100Dao = DatabaseManager.Companion.getInstance().daoSession
                .getModel_Sentence_100Dao();
        Intrinsics.checkNotNullExpressionValue(model_Sentence_100Dao, "daoSession.model_Sentence_100Dao");
        QueryBuilder Model_Sentence_100QueryBuilder = model_Sentence_100Dao.queryBuilder();
        Model_Sentence_100QueryBuilder.where(
                Model_Sentence_100Dao.Properties.SentenceId.eq(sentenceId), new WhereCondition[0]);
        Model_Sentence_100QueryBuilder.limit(1);
        Cursor cursor = Model_Sentence_100QueryBuilder.buildCursor().query();
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Returns null for any failure, including no matching row.
     */
    public static Model_Sentence_100 loadFullObject(long sentenceId) {
        try {
            AbstractDao model_Sentence_100Dao = DatabaseManager.Companion.getInstance().daoSession
                    .getModel_Sentence_100Dao();
            Intrinsics.checkNotNullExpressionValue(model_Sentence_100Dao, "daoSession.model_Sentence_100Dao");

            QueryBuilder Model_Sentence_100QueryBuilder = model_Sentence_100Dao.queryBuilder();
            Model_Sentence_100QueryBuilder.where(
                    Model_Sentence_100Dao.Properties.SentenceId.eq(sentenceId), new WhereCondition[0]);
            Model_Sentence_100QueryBuilder.limit(1);
            // On an empty result, get(0) throws IndexOutOfBoundsException, which the outer catch
            // turns into a null return.
            Model_Sentence_100 model_Sentence_100 = (Model_Sentence_100) Model_Sentence_100QueryBuilder.list().get(0);

            List<Word> stemList = new ArrayList<>();
            // One Word query per id, so stemList keeps the stored order. An id with no Word row
            // throws on get(0), which leaves word null, and that null is still added so positions
            // match the id list.
            for (Long wordId : IdListKt.parseLongArray(model_Sentence_100.getSentenceStem())) {
                long wordIdValue = wordId;
                Word word = null;
                try {
                    AbstractDao wordDao = DatabaseManager.Companion
                            .getInstance().daoSession.getWordDao();
                    Intrinsics.checkNotNullExpressionValue(wordDao, "daoSession.wordDao");
                    QueryBuilder WordQueryBuilder = wordDao.queryBuilder();
                    WordQueryBuilder.where(WordDao.Properties.WordId.eq(wordIdValue), new WhereCondition[0]);
                    WordQueryBuilder.limit(1);
                    List<Word> wordList = WordQueryBuilder.list();
                    word = wordList.get(0);
                } catch (Exception e) {
                    String idText = "" + wordIdValue;
                }
                stemList.add(word);
            }
            // setStemList replaces the list reference rather than adding to any existing one.
            model_Sentence_100.setStemList(stemList);

            List<Word> optionList = new ArrayList<>();
            // Same lookup as the stem loop, for the option ids; for ids "3,7" this runs two
            // queries and yields a two-element list.
            for (Long wordId : IdListKt.parseLongArray(model_Sentence_100.getOptions())) {
                long wordIdValue = wordId;
                Word word = null;
                try {
                    AbstractDao wordDao = DatabaseManager.Companion
                            .getInstance().daoSession.getWordDao();
                    Intrinsics.checkNotNullExpressionValue(wordDao, "daoSession.wordDao");
                    QueryBuilder WordQueryBuilder = wordDao.queryBuilder();
                    WordQueryBuilder.where(WordDao.Properties.WordId.eq(wordIdValue), new WhereCondition[0]);
                    WordQueryBuilder.limit(1);
                    List<Word> wordList = WordQueryBuilder.list();
                    word = wordList.get(0);
                } catch (Exception e) {
                    String idText = "" + wordIdValue;
                }
                optionList.add(word);
            }
            model_Sentence_100.setOptionList(optionList);

            // The Sentence is fetched by the sentenceId argument through CourseLoader rather than
            // through this DAO.
            model_Sentence_100.setSentence(CourseLoader.getSentence(sentenceId));

            return model_Sentence_100;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Sets only the four stored columns; the word lists and sentence are left null.
     */
    public Model_Sentence_100(long id, long sentenceId, String sentenceStem, String options) {
        Id = id;
        SentenceId = sentenceId;
        SentenceStem = sentenceStem;
        Options = options;
    }

    public Model_Sentence_100() {
    }

    public long getId() {
        return Id;
    }

    public long getSentenceId() {
        return SentenceId;
    }

    public String getSentenceStem() {
        return SentenceStem;
    }

    public String getOptions() {
        return Options;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setSentenceId(long sentenceId) {
        SentenceId = sentenceId;
    }

    public void setSentenceStem(String sentenceStem) {
        SentenceStem = sentenceStem;
    }

    public void setOptions(String options) {
        Options = options;
    }

    public List<Word> getStemList() {
        return stemList;
    }

    public List<Word> getOptionList() {
        return optionList;
    }

    public void setStemList(List<Word> stemList) {
        this.stemList = stemList;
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
}
