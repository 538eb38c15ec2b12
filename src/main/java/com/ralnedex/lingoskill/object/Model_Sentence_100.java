/*
 * Holds one sentence exercise row of four columns plus related objects that loadFullObject
 * attaches. checkSimpleObject and loadFullObject each create the shared DatabaseManager on first
 * use and query the Model_Sentence_100 table by SentenceId. loadFullObject then parses
 * SentenceStem and Options into word id lists, looks each id up in the Word table and attaches the
 * results together with the Sentence from CourseLoader.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;

import com.ralnedex.lingoskill.LingoSkillApplication;

import app.achievement.CourseLoader;
import app.achievement.DatabaseManager;

import app.util.IdListKt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class Model_Sentence_100 {
  private long Id;
  private long SentenceId;
  /**
   * SentenceStem and Options are id-list strings; loadFullObject turns each into long word ids
   * with IdListKt.parseLongArray.
   */
  private String SentenceStem;
  private String Options;

  public Model_Sentence_100() {
  }

  public Model_Sentence_100(long Id, long SentenceId, String SentenceStem, String Options) {
    this.Id = Id;
    this.SentenceId = SentenceId;
    this.SentenceStem = SentenceStem;
    this.Options = Options;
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

  public String getSentenceStem() {
    return this.SentenceStem;
  }

  public void setSentenceStem(String SentenceStem) {
    this.SentenceStem = SentenceStem;
  }

  public String getOptions() {
    return this.Options;
  }

  public void setOptions(String Options) {
    this.Options = Options;
  }

  /**
   * Neither constructor sets these lists or the sentence below; they stay null unless
   * loadFullObject or a setter fills them.
   */
  private List<Word> stemList;
  private List<Word> optionList;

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

  private Sentence sentence;
  public Sentence getSentence() {
    return sentence;
  }

  public void setSentence(Sentence sentence) {
    this.sentence = sentence;
  }

  /**
   * Returns true exactly when at least one row has this SentenceId, by fetching at most one row
   * through a raw cursor.
   */
  public static boolean checkSimpleObject(long sentenceId) {
    // lazily create the shared database manager
    if (DatabaseManager.instance == null) {
      // The null check is repeated inside the lock so that two threads racing past the outer check
      // create only one DatabaseManager.
      synchronized (DatabaseManager.class) {
        if (DatabaseManager.instance == null) {
          DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.app, null);
        }
      }
    }
    AbstractDao model_Sentence_100Dao = DatabaseManager.instance.daoSession.getModel_Sentence_100Dao();
    QueryBuilder queryBuilder = model_Sentence_100Dao.queryBuilder();
    queryBuilder.where(Model_Sentence_100Dao.Properties.SentenceId.eq(sentenceId));
    queryBuilder.limit(1);
    Cursor c = queryBuilder.buildCursor().query();

    // The cursor is closed on both the found and not-found paths before returning.
    if (c.moveToNext()) {
      c.close();
      return true;
    }
    c.close();
    return false;
  }

  /**
   * Returns null instead of throwing when anything fails, including when no row has this
   * SentenceId.
   */
  public static Model_Sentence_100 loadFullObject(long sentenceId) {
    try {
      if (DatabaseManager.instance == null) {
        synchronized (DatabaseManager.class) {
          if (DatabaseManager.instance == null) {
            DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.app, null);
          }
        }
      }
      AbstractDao model_Sentence_100Dao = DatabaseManager.instance.daoSession.getModel_Sentence_100Dao();
      QueryBuilder queryBuilder = model_Sentence_100Dao.queryBuilder();
      queryBuilder.where(Model_Sentence_100Dao.Properties.SentenceId.eq(sentenceId));
      queryBuilder.limit(1);
      List<Model_Sentence_100> tmpList = queryBuilder.list();
      // On an empty result get(0) throws, and the outer catch turns that into a null return.
      Model_Sentence_100 tmpModel_sentence_100 = tmpList.get(0);

      List<Word> alWord = new ArrayList<>();
      Word word;
      // Each parsed id costs a separate query against the Word table, so the number of queries
      // grows with the number of ids.
      for (long wordId : IdListKt.parseLongArray(tmpModel_sentence_100.getSentenceStem())) {
        try {
          if (DatabaseManager.instance == null) {
            synchronized (DatabaseManager.class) {
              if (DatabaseManager.instance == null) {
                DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.app, null);
              }
            }
          }
          AbstractDao wordDao = DatabaseManager.instance.daoSession.getWordDao();
          QueryBuilder wordQuery = wordDao.queryBuilder();
          wordQuery.where(WordDao.Properties.WordId.eq(wordId));
          wordQuery.limit(1);
          word = (Word) wordQuery.list().get(0);
        } catch (Exception e) {
          // A missing or failing word becomes a null entry rather than being skipped, so positions
          // in stemList match positions in the id list; with ids 5 and 9 and no Word row for 9,
          // the list is [word 5, null].
          word = null;
        }
        alWord.add(word);
      }
      tmpModel_sentence_100.setStemList(alWord);

      alWord = new ArrayList<>();
      // Options is resolved the same way as the stem, also keeping null placeholders at the
      // positions of missing words.
      for (long wordId : IdListKt.parseLongArray(tmpModel_sentence_100.getOptions())) {
        try {
          if (DatabaseManager.instance == null) {
            synchronized (DatabaseManager.class) {
              if (DatabaseManager.instance == null) {
                DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.app, null);
              }
            }
          }
          AbstractDao wordDao = DatabaseManager.instance.daoSession.getWordDao();
          QueryBuilder wordQuery = wordDao.queryBuilder();
          wordQuery.where(WordDao.Properties.WordId.eq(wordId));
          wordQuery.limit(1);
          word = (Word) wordQuery.list().get(0);
        } catch (Exception e) {
          word = null;
        }
        alWord.add(word);
      }
      tmpModel_sentence_100.setOptionList(alWord);

      // The Sentence comes from CourseLoader; if that call throws, the whole method returns null.
      tmpModel_sentence_100.setSentence(CourseLoader.getSentence(sentenceId));

      return tmpModel_sentence_100;
    } catch (Exception e) {
      // Failures are only printed, so a caller cannot tell a missing row from any other error.
      e.printStackTrace();
    }
    return null;
  }
}
