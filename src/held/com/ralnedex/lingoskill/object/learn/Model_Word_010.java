/*
 * Holds one Model_Word_010 row read through the greenDAO session from DatabaseManager, and
 * resolves it into Word objects. checkSimpleObject only tests whether a row with a given WordId
 * exists. loadFullObject reads that row, parses its ImageOptions string into ids and looks each id
 * up in the Word table, then looks up the Word for the row's own WordId. The resolved words are
 * stored in optionList and word, which stay null on objects built by either constructor until
 * loadFullObject sets them.
 */
package com.ralnedex.lingoskill.object.learn;

import android.database.Cursor;

import app.achievement.DatabaseManager;
import app.util.IdListKt;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class Model_Word_010 {
    public long Id;
    public long WordId;
    public String ImageOptions;
    public String Answer;

    /**
     * Filled by loadFullObject with one entry per parsed ImageOptions id, in the same order; an
     * entry is null when that id had no matching Word.
     */
    public List<Word> optionList;
    public Word word;

    public Model_Word_010(long Id, long WordId, String ImageOptions, String Answer) {
        this.Id = Id;
        this.WordId = WordId;
        this.ImageOptions = ImageOptions;
        this.Answer = Answer;
    }

    public Model_Word_010() {
    }

    /**
     * Returns true when at least one row has this WordId. limit(1) keeps the cursor to at most one
     * row, and the cursor is closed on both branches before returning.
     */
    public static boolean checkSimpleObject(long wordId) {
        AbstractDao list = DatabaseManager.Companion.get().daoSession.getModel_Word_010Dao();
        Intrinsics.checkNotNullExpressionValue(list, "daoSession.model_Word_010Dao");
        QueryBuilder qb = list.queryBuilder();
        qb.where(Model_Word_010Dao.Properties.WordId.eq(Long.valueOf(wordId)), new WhereCondition[0]);
        qb.limit(1);
        Cursor cur = qb.buildCursor().query();
        if (cur.moveToNext()) {
            cur.close();
            return true;
        } else {
            cur.close();
            return false;
        }
    }

    public static Model_Word_010 loadFullObject(long wordId) {
        Model_Word_010 obj;
        try {
            AbstractDao list = DatabaseManager.Companion.get().daoSession.getModel_Word_010Dao();
            Intrinsics.checkNotNullExpressionValue(list, "daoSession.model_Word_010Dao");
            QueryBuilder qb = list.queryBuilder();
            qb.where(Model_Word_010Dao.Properties.WordId.eq(Long.valueOf(wordId)), new WhereCondition[0]);
            qb.limit(1);
            // get(0) throws when no row matches, and the outer catch turns that into a null result
            // rather than an exception for the caller.
            obj = (Model_Word_010) qb.list().get(0);
            Word word;
            List<Word> optionList = new ArrayList<>();
            Long[] ids = IdListKt.parseLongArray(obj.getImageOptions());
            int length = ids.length;
            for (int index = 0; index < length; index++) {
                long optionId = ids[index];
                try {
                    AbstractDao wordDao = DatabaseManager.Companion.get().daoSession.getWordDao();
                    Intrinsics.checkNotNullExpressionValue(wordDao, "daoSession.wordDao");
                    QueryBuilder qb2 = wordDao.queryBuilder();
                    qb2.where(WordDao.Properties.WordId.eq(Long.valueOf(optionId)), new WhereCondition[0]);
                    qb2.limit(1);
                    word = (Word) qb2.list().get(0);
                } catch (Exception e) {
                    String s = "" + String.valueOf(optionId);
                    word = null;
                }
                optionList.add(word);
            }
            obj.setOptionList(optionList);
            // The row's own word is resolved separately; if it is not found, the object is still
            // returned with word left null.
            try {
                AbstractDao wordDao2 = DatabaseManager.Companion.get().daoSession.getWordDao();
                Intrinsics.checkNotNullExpressionValue(wordDao2, "daoSession.wordDao");
                QueryBuilder qb3 = wordDao2.queryBuilder();
                qb3.where(WordDao.Properties.WordId.eq(Long.valueOf(wordId)), new WhereCondition[0]);
                qb3.limit(1);
                word = (Word) qb3.list().get(0);
            } catch (Exception e2) {
                String s = "" + String.valueOf(wordId);
                word = null;
            }
            obj.setWord(word);
        } catch (Exception e22) {
            e22.printStackTrace();
            obj = null;
        }
        return obj;
    }

    public long getId() {
        return this.Id;
    }

    public long getWordId() {
        return this.WordId;
    }

    public String getImageOptions() {
        return this.ImageOptions;
    }

    public List<Word> getOptionList() {
        return this.optionList;
    }

    public void setOptionList(List<Word> optionList) {
        this.optionList = optionList;
    }

    public Word getWord() {
        return this.word;
    }

    public void setWord(Word word) {
        this.word = word;
    }

    public String getAnswer() {
        return this.Answer;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setWordId(long WordId) {
        this.WordId = WordId;
    }

    public void setImageOptions(String ImageOptions) {
        this.ImageOptions = ImageOptions;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }
}
