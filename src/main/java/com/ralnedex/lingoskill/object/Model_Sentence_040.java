/*
 * Maps one sentence-exercise row: a sentence id, a text list of option word ids and an answer id,
 * plus two fields that loadFullObject fills from other tables. checkSimpleObject only asks whether
 * any row exists for a sentence id. loadFullObject reads the first matching row, parses its
 * Options into ids and looks up a Word for each id, then attaches those words and the Sentence
 * from CourseLoader. Both static methods get the DatabaseManager singleton through the same
 * double-checked creation, so either may be called first.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;

import com.ralnedex.lingoskill.LingoSkillApplication;

import app.util.IdListKt;
import app.achievement.CourseLoader;
import app.achievement.DatabaseManager;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class Model_Sentence_040 {
    /**
     * Words resolved from Options, set only by loadFullObject and null before that; it can be
     * shorter than the id list because ids whose lookup fails are left out.
     */
    private List<Word> optionList;
    /**
     * Set only by loadFullObject from CourseLoader; the DAO neither reads nor writes it.
     */
    private Sentence sentence;

    /**
     * Primary key, Property ordinal 0 in the DAO; the DAO overwrites it with the SQLite row id
     * after an insert.
     */
    private long Id;

    private long SentenceId;
    /**
     * Text that IdListKt.parseLongArray turns into word ids; it may be null, and the DAO then
     * leaves its bind slot empty.
     */
    private String Options;

    private long Answer;

    /**
     * Argument order matches the column order the DAO's readEntity reads.
     */
    public Model_Sentence_040(long Id, long SentenceId, String Options, long Answer) {
        this.Id = Id;
        this.SentenceId = SentenceId;
        this.Options = Options;
        this.Answer = Answer;
    }

    public Model_Sentence_040() {
    }

    /**
     * Returns true when at least one row has this SentenceId. limit(1) with a raw cursor checks
     * for a row without building an entity, and the cursor is closed on both return paths. Query
     * exceptions are not caught here, unlike in loadFullObject.
     */
    public static boolean checkSimpleObject(long s) {
        // Lazily create the shared database manager
        if (DatabaseManager.instance == null) {
            // Re-checking inside the lock means that when two threads see null together, only one
            // of them creates the manager.
            synchronized (DatabaseManager.class) {
                if (DatabaseManager.instance == null) {
                    LingoSkillApplication application = LingoSkillApplication.application;
                    Intrinsics.checkNotNull(application);
                    DatabaseManager.instance = new DatabaseManager(application, null);
                }
            }
        }
        DatabaseManager instance = DatabaseManager.instance;
        Intrinsics.checkNotNull(instance);
        AbstractDao<Model_Sentence_040, Long> model_sentence_040Dao = instance.daoSession.getModel_Sentence_040Dao();
        Intrinsics.checkNotNullExpressionValue(model_sentence_040Dao, "daoSession.model_Sentence_040Dao");
        QueryBuilder queryBuilder = model_sentence_040Dao.queryBuilder();
        queryBuilder.where(Model_Sentence_040Dao.Properties.SentenceId.eq(s));
        queryBuilder.limit(1);
        Cursor cursorQuery = queryBuilder.buildCursor().query();
        if (cursorQuery.moveToNext()) {
            cursorQuery.close();
            return true;
        }
        cursorQuery.close();
        return false;
    }

    /**
     * Returns null rather than throwing on any failure. For example, when no row has this sentence
     * id, get(0) on the empty list throws IndexOutOfBoundsException and the outer catch turns that
     * into null.
     */
    public static Model_Sentence_040 loadFullObject(long sentenceId) {
        try {
            if (DatabaseManager.instance == null) {
                synchronized (DatabaseManager.class) {
                    if (DatabaseManager.instance == null) {
                        LingoSkillApplication application = LingoSkillApplication.application;
                        Intrinsics.checkNotNull(application);
                        DatabaseManager.instance = new DatabaseManager(application, null);
                    }
                }
            }
            DatabaseManager instance = DatabaseManager.instance;
            Intrinsics.checkNotNull(instance);
            AbstractDao<Model_Sentence_040, Long> model_sentence_040Dao = instance.daoSession.getModel_Sentence_040Dao();
            Intrinsics.checkNotNullExpressionValue(model_sentence_040Dao, "daoSession.model_Sentence_040Dao");
            QueryBuilder queryBuilder = model_sentence_040Dao.queryBuilder();
            queryBuilder.where(Model_Sentence_040Dao.Properties.SentenceId.eq(sentenceId));
            queryBuilder.limit(1);
            Model_Sentence_040 model_Sentence_040 = (Model_Sentence_040) queryBuilder.list().get(0);

            // If the parsed array is empty, optionIds[0] below throws and the whole load returns
            // null.
            Long[] optionIds = IdListKt.parseLongArray(model_Sentence_040.getOptions());

            // The first option id is the correct answer
            model_Sentence_040.setAnswer(optionIds[0]);

            ArrayList<Word> optionWords = new ArrayList<>();
            // Each id is looked up on its own and the words keep the Options order. For ids 5, 9,
            // 12 where 9 has no Word, the list holds the words for 5 and 12, and Answer is still
            // 5.
            for (Long optionId : optionIds) {
                long optionWordId = optionId;
                Word word = null;
                try {
                    if (DatabaseManager.instance == null) {
                        synchronized (DatabaseManager.class) {
                            if (DatabaseManager.instance == null) {
                                LingoSkillApplication application = LingoSkillApplication.application;
                                Intrinsics.checkNotNull(application);
                                DatabaseManager.instance = new DatabaseManager(application, null);
                            }
                        }
                    }
                    DatabaseManager manager = DatabaseManager.instance;
                    Intrinsics.checkNotNull(manager);
                    AbstractDao<Word, Long> wordDao = manager.daoSession.getWordDao();
                    Intrinsics.checkNotNullExpressionValue(wordDao, "daoSession.wordDao");
                    QueryBuilder wordQueryBuilder = wordDao.queryBuilder();
                    wordQueryBuilder.where(WordDao.Properties.WordId.eq(optionWordId));
                    wordQueryBuilder.limit(1);
                    word = (Word) wordQueryBuilder.list().get(0);
                } catch (Exception e) {
                    word = null;
                }
                if (word != null) {
                    optionWords.add(word);
                }
            }
            model_Sentence_040.setOptionList(optionWords);

            // Uses the argument id, which equals the row's SentenceId because the query matched on
            // it.
            model_Sentence_040.setSentence(CourseLoader.getSentence(sentenceId));

            return model_Sentence_040;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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

    public long getAnswer() {
        return Answer;
    }

    public void setAnswer(long Audio) {
        this.Answer = Audio;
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
}
