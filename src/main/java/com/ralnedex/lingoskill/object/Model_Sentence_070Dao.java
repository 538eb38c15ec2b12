/*
 * Maps Model_Sentence_070 entities to and from the four-column table Model_Sentence_070 for
 * greenDAO, which calls these overrides when it loads rows and binds insert or update statements.
 * Id and SentenceId are stored as plain longs. The two text columns pass through a ShiftCipher:
 * shiftLetters is applied when a value is bound for writing and decodeValue when it is read back.
 * Column order is fixed by the Properties ordinals, which readEntity uses as cursor offsets and
 * bindValues uses as statement parameter positions.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.cipher.ShiftCipher;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "Model_Sentence_070".
*/
public class Model_Sentence_070Dao extends AbstractDao<Model_Sentence_070, Long> {

    public static final String TABLENAME = "Model_Sentence_070";

   /**
    * One ShiftCipher instance per text column; Options uses only the first and Answer only the
    * second, both in the read and the write paths.
    */
   private final ShiftCipher OptionsConverter = new ShiftCipher();
   private final ShiftCipher AnswerConverter = new ShiftCipher();

    /**
     * Properties of entity Model_Sentence_070.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, so Id is read at cursor offset+0 and
         * bound as parameter 1, and Answer at offset+3 and parameter 4; reordering these breaks
         * both readEntity and bindValues.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "Id");
        public final static Property SentenceId = new Property(1, long.class, "SentenceId", false, "SentenceId");
        public final static Property Options = new Property(2, String.class, "Options", false, "Options");
        public final static Property Answer = new Property(3, String.class, "Answer", false, "Answer");
    }

    public Model_Sentence_070Dao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public Model_Sentence_070Dao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, starting at the offset greenDAO passes in.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Model_Sentence_070 readEntity(Cursor cursor, int offset) {
        // A NULL text column stays null instead of going through decodeValue; non-null text is
        // passed through decodeValue before it reaches the entity.
        Model_Sentence_070 entity = new Model_Sentence_070(
            cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // SentenceId
            cursor.isNull(offset + 2) ? null : OptionsConverter.decodeValue(cursor.getString(offset + 2)), // Options
            cursor.isNull(offset + 3) ? null : AnswerConverter.decodeValue(cursor.getString(offset + 3)) // Answer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Model_Sentence_070 entity, int offset) {
        // Overwrites every field of an existing entity, including setting a column back to null
        // when its column is NULL.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSentenceId(cursor.getLong(offset + 1));
        entity.setOptions(cursor.isNull(offset + 2) ? null : OptionsConverter.decodeValue(cursor.getString(offset + 2)));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : AnswerConverter.decodeValue(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Model_Sentence_070 entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's Id, so the in-memory object
        // matches the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Model_Sentence_070 entity) {
        // A null entity yields a null key; otherwise the primitive Id is boxed into a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Model_Sentence_070 entity) {
        // Any caller that asks whether an entity has a key gets this exception instead of an
        // answer.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Model_Sentence_070 entity) {
        // Clearing first resets every parameter to NULL, so a null Options or Answer, which is
        // skipped below, is written as NULL instead of keeping a value from an earlier use of the
        // same statement.
        stmt.clearBindings();
        // Id is always bound explicitly, so an insert stores the entity's current Id, which is 0
        // if it was never set.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSentenceId());
 
        String Options = entity.getOptions();
        if (Options != null) {
            // Stored text is the shiftLetters form of the value, not the value itself; queries
            // comparing against this column must use that stored form.
            stmt.bindString(3, OptionsConverter.shiftLetters(Options));
        }
 
        String Answer = entity.getAnswer();
        if (Answer != null) {
            stmt.bindString(4, AnswerConverter.shiftLetters(Answer));
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Model_Sentence_070 entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's wrapped statement type;
        // both must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSentenceId());
 
        String Options = entity.getOptions();
        if (Options != null) {
            stmt.bindString(3, OptionsConverter.shiftLetters(Options));
        }
 
        String Answer = entity.getAnswer();
        if (Answer != null) {
            stmt.bindString(4, AnswerConverter.shiftLetters(Answer));
        }
    }
    
}
