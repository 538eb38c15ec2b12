/*
 * Maps Model_Sentence_060 entities to and from the Model_Sentence_060 SQLite table for greenDAO. A
 * column's ordinal in Properties sets its place in createTable, its bind index (ordinal + 1) in
 * bindValues and its cursor position (offset + ordinal) in readEntity. A change to one of these
 * needs the same change in the others. Only the four column fields are stored. SentenceStem and
 * Options each pass through their own StringConverter in both directions.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.common.data.db.converter.StringConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Model_Sentence_060".
 */
public class Model_Sentence_060Dao extends AbstractDao<Model_Sentence_060, Long> {

    /**
     * Must equal the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "Model_Sentence_060";

    /**
     * Properties of entity Model_Sentence_060.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key at ordinal 0. SentenceStem at 2 binds at index 3 and reads at
         * offset + 2; Options at 3 binds at 4 and reads at offset + 3.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "Id");
        public final static Property SentenceId = new Property(1, long.class, "SentenceId", false, "SentenceId");
        public final static Property SentenceStem = new Property(2, String.class, "SentenceStem", false, "SentenceStem");
        public final static Property Options = new Property(3, String.class, "Options", false, "Options");
    }

    /**
     * Each text column has its own converter, applied before binding and after reading a non-NULL
     * value.
     */
    private final StringConverter SentenceStemConverter = new StringConverter();
    private final StringConverter OptionsConverter = new StringConverter();

    public Model_Sentence_060Dao(DaoConfig config) {
        super(config);
    }

    public Model_Sentence_060Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps CREATE TABLE IF NOT EXISTS "Model_Sentence_060" well formed;
        // with false, the statement fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Model_Sentence_060\" (" + //
                "\"Id\" INTEGER PRIMARY KEY NOT NULL," + // 0: Id
                "\"SentenceId\" INTEGER NOT NULL," + // 1: SentenceId
                "\"SentenceStem\" TEXT," + // 2: SentenceStem
                "\"Options\" TEXT);"); // 3: Options
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Model_Sentence_060\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Model_Sentence_060 entity) {
        // A null SentenceStem or Options is simply not bound, so clearing first is what makes it
        // NULL instead of a value left from the prior entity.
        stmt.clearBindings();
        // Always bound, so an insert uses the entity's current Id, 0 if never set.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSentenceId());

        String SentenceStem = entity.getSentenceStem();
        if (SentenceStem != null) {
            stmt.bindString(3, SentenceStemConverter.convertToDatabaseValue(SentenceStem));
        }

        String Options = entity.getOptions();
        if (Options != null) {
            stmt.bindString(4, OptionsConverter.convertToDatabaseValue(Options));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Model_Sentence_060 entity) {
        // Mirrors the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSentenceId());

        String SentenceStem = entity.getSentenceStem();
        if (SentenceStem != null) {
            stmt.bindString(3, SentenceStemConverter.convertToDatabaseValue(SentenceStem));
        }

        String Options = entity.getOptions();
        if (Options != null) {
            stmt.bindString(4, OptionsConverter.convertToDatabaseValue(Options));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null only for a NULL key, which the NOT NULL column rules out.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Model_Sentence_060 readEntity(Cursor cursor, int offset) {
        // Long columns are read directly because they are NOT NULL; a NULL text column becomes
        // null without reaching its converter.
        Model_Sentence_060 entity = new Model_Sentence_060( //
            cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // SentenceId
            cursor.isNull(offset + 2) ? null : SentenceStemConverter.convertToEntityProperty(cursor.getString(offset + 2)), // SentenceStem
            cursor.isNull(offset + 3) ? null : OptionsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // Options
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Model_Sentence_060 entity, int offset) {
        // Updates only the stored fields, so stemList, optionList and sentence from an earlier
        // load survive on a reused entity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSentenceId(cursor.getLong(offset + 1));
        entity.setSentenceStem(cursor.isNull(offset + 2) ? null : SentenceStemConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setOptions(cursor.isNull(offset + 3) ? null : OptionsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Model_Sentence_060 entity, long rowId) {
        // Copies the assigned SQLite row id into Id after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Model_Sentence_060 entity) {
        // A null entity gives null; any other entity gives its Id, 0 if it was never saved.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Model_Sentence_060 entity) {
        // Each call throws UnsupportedOperationException, so nothing may rely on hasKey for this
        // entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows greenDAO to update and refresh existing rows.
        return true;
    }

}
