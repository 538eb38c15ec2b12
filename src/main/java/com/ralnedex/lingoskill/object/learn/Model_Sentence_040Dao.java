/*
 * Maps Model_Sentence_040 to a four-column table with Id as primary key, using greenDAO's
 * AbstractDao. The ordinals in Properties (0 to 3) match the statement bind indexes 1 to 4 and the
 * cursor offsets 0 to 3, so reordering a column means changing all three places. bindValues writes
 * an entity into an insert or update statement, readEntity rebuilds it from a cursor row, and
 * readKey, getKey and updateKeyAfterInsert handle the Id key.
 */
package com.ralnedex.lingoskill.object.learn;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.ralnedex.lingoskill.object.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class Model_Sentence_040Dao extends AbstractDao<Model_Sentence_040, Long> {

    public static final String TABLENAME = "Model_Sentence_040";

    /**
     * Properties of entity Model_Sentence_040.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that readEntity offsets rely on; the fourth
         * marks the primary key, true only for Id.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "Id");
        public final static Property SentenceId = new Property(1, long.class, "SentenceId", false, "SentenceId");
        public final static Property Options = new Property(2, String.class, "Options", false, "Options");
        public final static Property Answer = new Property(3, long.class, "Answer", false, "Answer");
    }


    /**
     * Model_Sentence_040 uses this one-argument form, building the DaoConfig from the database
     * with no DaoSession.
     */
    public Model_Sentence_040Dao(DaoConfig config) {
        super(config);
    }
    
    public Model_Sentence_040Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    public final void bindValues(DatabaseStatement stmt, Model_Sentence_040 entity) {
        // Clearing first matters when a statement is reused: a null Options is left unbound, so
        // without the clear it would carry the previous entity's value rather than NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSentenceId());
 
        String Options = entity.getOptions();
        if (Options != null) {
            stmt.bindString(3, Options);
        }
        stmt.bindLong(4, entity.getAnswer());
    }

    /**
     * Same binding for the platform SQLiteStatement; both overloads must stay in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Model_Sentence_040 entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSentenceId());
 
        String Options = entity.getOptions();
        if (Options != null) {
            stmt.bindString(3, Options);
        }
        stmt.bindLong(4, entity.getAnswer());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Model_Sentence_040 readEntity(Cursor cursor, int offset) {
        Model_Sentence_040 entity = new Model_Sentence_040( //
            cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // SentenceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Options
            cursor.getLong(offset + 3) // Answer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Model_Sentence_040 entity, int offset) {
        // Refills an existing instance; optionList and sentence are left as they were.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSentenceId(cursor.getLong(offset + 1));
        entity.setOptions(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Model_Sentence_040 entity, long rowId) {
        // The SQLite row id becomes the entity's Id, so an inserted entity carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Model_Sentence_040 entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(Model_Sentence_040 entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
}
