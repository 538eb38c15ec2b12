/*
 * Loads a sentence exercise whose Options column holds a list of word ids, looked up by sentence
 * id. checkSimpleObject only tests whether a matching row exists. loadFullObject reads the row
 * through Model_Sentence_040Dao, sets Answer to the first parsed id, fetches a Word for each id
 * and attaches the Sentence from CourseLoader. Both methods build a new DAO over the database held
 * by DatabaseManager's daoSession.
 */
package com.ralnedex.lingoskill.object.learn;

import android.database.Cursor;

import app.util.IdListKt;
import app.achievement.CourseLoader;
import app.achievement.DatabaseManager;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.object.WordDao;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class Model_Sentence_040 {
    public long Id;
    public long SentenceId;
    public String Options;
    public long Answer; //first word from Options

    /**
     * Filled only by loadFullObject; the DAO reads and writes just the four fields above, so rows
     * read any other way leave this and sentence null.
     */
    public List<Word> optionList;
    public Sentence sentence;

    /**
     * Returns true if at least one row has this SentenceId; the limit of one stops the query after
     * the first match.
     */
    public static boolean checkSimpleObject(long id) {

        Model_Sentence_040Dao dao = new Model_Sentence_040Dao(new DaoConfig(DatabaseManager.Companion.getInstance().daoSession.getDatabase(), Model_Sentence_040Dao.class));
        QueryBuilder<Model_Sentence_040> qb = dao.queryBuilder();
        qb.where(
                Model_Sentence_040Dao.Properties.SentenceId.eq(id)
        );
        qb.limit(1);
        // Reads raw rows without building entities, and the cursor is closed on both return paths.
        Cursor cursor = qb.buildCursor().query();
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Returns null if anything in the try throws, including when no row matches, because get(0) on
     * an empty list throws and the outer catch prints the trace.
     */
    public static Model_Sentence_040 loadFullObject(long id) {
        try {
            Model_Sentence_040Dao dao = new Model_Sentence_040Dao(new DaoConfig(DatabaseManager.Companion.getInstance().daoSession.getDatabase(), Model_Sentence_040Dao.class));
            QueryBuilder<Model_Sentence_040> qb = dao.queryBuilder();
            qb.where(
                    Model_Sentence_040Dao.Properties.SentenceId.eq(id)
            );
            qb.limit(1);
            Model_Sentence_040 data = qb.list().get(0);

            // Answer is overwritten by the first parsed id, so the stored Answer column is not
            // used here; if parsing yields [12, 7, 30], Answer becomes 12, and an empty array
            // makes ids[0] throw, so null is returned.
            Long[] ids = IdListKt.parseLongArray(data.getOptions());
            data.setAnswer(ids[0]);
            List<Word> dataList = new ArrayList<>();
            // Each id gets its own word query; an id with no Word row throws inside the inner try
            // and is skipped. So ids [12, 7, 30] with 7 missing give a list holding only words 12
            // and 30, still in parse order.
            for(long oId: ids){
                Word word = null;
                try {
                    WordDao wordDao = DatabaseManager.Companion.getInstance().daoSession.getWordDao();
                    QueryBuilder<Word> wordQb = wordDao.queryBuilder();
                    wordQb.where(WordDao.Properties.WordId.eq(oId));
                    wordQb.limit(1);
                    word = wordQb.list().get(0);
                }catch (Exception e2){
                    String wordIdS = "" + oId;
                }
                if(word!=null){
                    dataList.add(word);
                }
            }
            data.setOptionList(dataList);
            // The sentence is looked up by the same id the row was matched on, which is its
            // SentenceId.
            data.setSentence(CourseLoader.getSentence(id));
            return data;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * readEntity calls this with the four columns in index order 0 to 3.
     */
    public Model_Sentence_040(long Id, long SentenceId, String Options,
                              long Answer) {
        this.Id = Id;
        this.SentenceId = SentenceId;
        this.Options = Options;
        this.Answer = Answer;
    }

    public Model_Sentence_040() {
    }

    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getSentenceId() {
        return this.SentenceId;
    }

    public void setSentenceId(long SentenceId) {
        this.SentenceId = SentenceId;
    }

    public String getOptions() {
        return this.Options;
    }

    public void setOptions(String Options) {
        this.Options = Options;
    }

    public long getAnswer() {
        return this.Answer;
    }

    public void setAnswer(long Answer) {
        this.Answer = Answer;
    }

    public List<Word> getOptionList() {
        return this.optionList;
    }

    public void setOptionList(List<Word> optionList) {
        this.optionList = optionList;
    }

    public Sentence getSentence() {
        return this.sentence;
    }

    public void setSentence(Sentence sentence) {
        this.sentence = sentence;
    }

}
