/*
 * greenDAO mapping between Model_Sentence_070 objects and the Model_Sentence_070 table, with
 * columns Id, SentenceId, Options and Answer. Writes bind entity fields to statement slots 1 to 4,
 * passing the two text fields through a StringConverter. Reads take cursor columns offset+0 to
 * offset+3 and reverse the conversion. Property ordinals, bind slots and cursor offsets must stay
 * aligned.
 */
package com.ralnedex.lingoskill.object.learn;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.common.data.db.converter.StringConverter;
import com.ralnedex.lingoskill.object.DaoSession;
import com.ralnedex.lingoskill.object.Model_Sentence_070;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "Model_Sentence_070".
*/
public class Model_Sentence_070Dao extends AbstractDao<Model_Sentence_070, Long> {

    public static final String TABLENAME = "Model_Sentence_070";

    /**
     * Each text column has its own converter, used on write in bindValues and on read in
     * readEntity.
     */
    public final StringConverter OptionsConverter = new StringConverter();
    public final StringConverter AnswerConverter = new StringConverter();

    /**
     * Properties of entity Model_Sentence_070.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal matching the read offsets; the true
         * flag marks Id as primary key.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "Id");
        public final static Property SentenceId = new Property(1, long.class, "SentenceId", false, "SentenceId");
        public final static Property Options = new Property(2, String.class, "Options", false, "Options");
        public final static Property Answer = new Property(3, String.class, "Answer", false, "Answer");
    }


    public Model_Sentence_070Dao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * This overload also gives the DAO its DaoSession.
     */
    public Model_Sentence_070Dao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Model_Sentence_070 entity) {
        // Clearing first stops a reused statement keeping values from the last entity, so a
        // skipped bind below stores SQL NULL.
        stmt.clearBindings();
        // Bind slots are 1-based while Property ordinals are 0-based: Id is ordinal 0 and slot 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSentenceId());
 
        String Options = entity.getOptions();
        // A null Options is not bound, which leaves column 3 NULL after clearBindings.
        if (Options != null) {
            stmt.bindString(3, OptionsConverter.convertToDatabaseValue(Options));
        }
 
        String Answer = entity.getAnswer();
        if (Answer != null) {
            stmt.bindString(4, AnswerConverter.convertToDatabaseValue(Answer));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Model_Sentence_070 entity) {
        // Same slots and converters as the SQLiteStatement overload; a change to one must be
        // mirrored here.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSentenceId());
 
        String Options = entity.getOptions();
        if (Options != null) {
            stmt.bindString(3, OptionsConverter.convertToDatabaseValue(Options));
        }
 
        String Answer = entity.getAnswer();
        if (Answer != null) {
            stmt.bindString(4, AnswerConverter.convertToDatabaseValue(Answer));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, starting at the given offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Model_Sentence_070 readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 4 the fields come from columns 4 to
        // 7; a NULL text column becomes null without calling the converter.
        Model_Sentence_070 entity = new Model_Sentence_070(
            cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // SentenceId
            cursor.isNull(offset + 2) ? null : OptionsConverter.convertToEntityProperty(cursor.getString(offset + 2)), // Options
            cursor.isNull(offset + 3) ? null : AnswerConverter.convertToEntityProperty(cursor.getString(offset + 3)) // Answer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Model_Sentence_070 entity, int offset) {
        // Overwrites every field of an existing entity instead of creating one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSentenceId(cursor.getLong(offset + 1));
        entity.setOptions(cursor.isNull(offset + 2) ? null : OptionsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : AnswerConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Model_Sentence_070 entity, long rowId) {
        // The row id from the insert becomes the entity's Id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Model_Sentence_070 entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Model_Sentence_070 entity) {
        // Any call throws, so callers must not use hasKey for this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
