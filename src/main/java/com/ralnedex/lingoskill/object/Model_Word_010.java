/*
 * Represents one image-choice word exercise row and assembles it with the Word entities it refers
 * to. checkSimpleObject only tests whether a row exists for a word id, while loadFullObject
 * fetches the row, turns each id parsed from ImageOptions into a Word for optionList, and attaches
 * the target Word. Every query first makes sure the shared DatabaseManager exists.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;

import com.ralnedex.lingoskill.LingoSkillApplication;

import app.util.IdListKt;
import app.achievement.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class Model_Word_010 {

    /**
     * Not set by either constructor: filled only by loadFullObject, one entry per parsed option id
     * in the same order, so entries can be null.
     */
    private List<Word> optionList;
    private Word word;


    public long Id;

    public long WordId;

    public String ImageOptions;

    public String Answer;

    /**
     * Sets only the stored columns; optionList and word stay null until loadFullObject fills them.
     */
    public Model_Word_010(long Id, long WordId, String ImageOptions, String Answer) {
        this.Id = Id;
        this.WordId = WordId;
        this.ImageOptions = ImageOptions;
        this.Answer = Answer;
    }

    /**
     * Returns true when at least one row has this word id; the limit stops the query after the
     * first match.
     */
    public static boolean checkSimpleObject(long wordId){
        // Lazily create the shared database helper
        if (DatabaseManager.instance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // building a second helper after another thread already did.
            synchronized (DatabaseManager.class) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.instance, null);
                }
            }
        }
        Cursor cursor = DatabaseManager.instance.daoSession.getModel_Word_010Dao()
                .queryBuilder()
                .where(Model_Word_010Dao.Properties.WordId.eq(wordId))
                .limit(1)
                .buildCursor()
                .query();

        // The cursor is closed on both paths before returning.
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Returns null when no row matches, because get(0) on an empty result throws and the outer
     * catch handles it, or when any other step throws.
     */
    public static Model_Word_010 loadFullObject(long wordId){
        try {
            if (DatabaseManager.instance == null) {
                synchronized (DatabaseManager.class) {
                    if (DatabaseManager.instance == null) {
                        DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.instance, null);
                    }
                }
            }
            Model_Word_010 model = DatabaseManager.instance.daoSession.getModel_Word_010Dao()
                    .queryBuilder().where(Model_Word_010Dao.Properties.WordId.eq(wordId)).limit(1).list().get(0);

            List<Word> optionList = new ArrayList<>();
            // If ImageOptions parses to three ids, three lookups run and optionList gets three
            // entries in that order.
            for (long id : IdListKt.parseLongArray(model.getImageOptions())){
                Word wo = null;
                try {
                    if (DatabaseManager.instance == null) {
                        synchronized (DatabaseManager.class) {
                            if (DatabaseManager.instance == null) {
                                DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.instance, null);
                            }
                        }
                    }
                    wo = DatabaseManager.instance.daoSession.getWordDao()
                            .queryBuilder().where(WordDao.Properties.WordId.eq(id)).limit(1).list().get(0);
                } catch (Exception e){
                }
                // A failed lookup still adds null, so each list position keeps matching its id
                // position in ImageOptions.
                optionList.add(wo);
            }
            model.setOptionList(optionList);

            Word word = null;
            try {
                if (DatabaseManager.instance == null) {
                    synchronized (DatabaseManager.class) {
                        if (DatabaseManager.instance == null) {
                            DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.instance, null);
                        }
                    }
                }
                word = DatabaseManager.instance.daoSession.getWordDao()
                        .queryBuilder().where(WordDao.Properties.WordId.eq(wordId)).limit(1).list().get(0);
            } catch (Exception e){
            }
            // A missing target word leaves word null, but the model is still returned.
            model.setWord(word);

            return model;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    
    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getWordId() {
        return this.WordId;
    }

    public void setWordId(long WordId) {
        this.WordId = WordId;
    }

    public String getImageOptions() {
        return this.ImageOptions;
    }

    public void setImageOptions(String ImageOptions) {
        this.ImageOptions = ImageOptions;
    }

    public String getAnswer() {
        return this.Answer;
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

    public Word getWord() {
        return word;
    }

    public void setWord(Word word) {
        this.word = word;
    }

    /**
     * Leaves numeric fields at 0 and references at null.
     */
    public Model_Word_010() {}
}
