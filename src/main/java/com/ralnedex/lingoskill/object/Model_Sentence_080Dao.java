/*
 * Maps Model_Sentence_080 entities to a four-column SQLite table for greenDAO's AbstractDao.
 * Column order is fixed in three places that must stay in step: the Properties ordinals, the bind
 * slots in bindValues, and the cursor offsets in readEntity. Both text columns pass through a
 * StringConverter on write and on read. Id is a primitive long primary key, so every insert binds
 * it, and insert writes the row id back into the entity.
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
 * DAO for table "Model_Sentence_080".
 */
public class Model_Sentence_080Dao extends AbstractDao<Model_Sentence_080, Long> {

    /**
     * Must equal the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "Model_Sentence_080";

    /**
     * Properties of entity Model_Sentence_080.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the column order in createTable and the cursor offsets read below;
         * the true flag marks Id as the primary key, and query builders such as
         * Model_Sentence_080.loadFullObject refer to these constants.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "Id");
        public final static Property SentenceId = new Property(1, long.class, "SentenceId", false, "SentenceId");
        public final static Property Options = new Property(2, String.class, "Options", false, "Options");
        public final static Property Answer = new Property(3, String.class, "Answer", false, "Answer");
    }

    /**
     * One converter per text column, applied in both directions, so a value read back equals what
     * the converter produces from the stored text.
     */
    private final StringConverter OptionsConverter = new StringConverter();
    private final StringConverter AnswerConverter = new StringConverter();

    public Model_Sentence_080Dao(DaoConfig config) {
        super(config);
    }

    public Model_Sentence_080Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Model_Sentence_080\" (" + //
                "\"Id\" INTEGER PRIMARY KEY NOT NULL," + // 0: Id
                "\"SentenceId\" INTEGER NOT NULL," + // 1: SentenceId
                "\"Options\" TEXT," + // 2: Options
                "\"Answer\" TEXT);"); // 3: Answer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Model_Sentence_080\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Model_Sentence_080 entity) {
        // Clearing first matters because statements are reused: a null Options or Answer then
        // leaves its slot as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
        // Id is primitive and always bound, so an entity whose Id was never set is written with
        // key 0.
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
    protected final void bindValues(SQLiteStatement stmt, Model_Sentence_080 entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // slot numbers are ordinals plus one.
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
        // The offset lets the key be read from any column position of a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Model_Sentence_080 readEntity(Cursor cursor, int offset) {
        // Columns are read at offset to offset+3, so with offset 5 Options comes from column 7;
        // text columns that are NULL stay null and skip the converter.
        Model_Sentence_080 entity = new Model_Sentence_080( //
            cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // SentenceId
            cursor.isNull(offset + 2) ? null : OptionsConverter.convertToEntityProperty(cursor.getString(offset + 2)), // Options
            cursor.isNull(offset + 3) ? null : AnswerConverter.convertToEntityProperty(cursor.getString(offset + 3)) // Answer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Model_Sentence_080 entity, int offset) {
        // Fills an existing instance in place, using the same offsets and null handling as the
        // constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSentenceId(cursor.getLong(offset + 1));
        entity.setOptions(cursor.isNull(offset + 2) ? null : OptionsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : AnswerConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Model_Sentence_080 entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the key itself, so it is copied
        // straight into Id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Model_Sentence_080 entity) {
        // A null entity gives a null key; otherwise the boxed Id is returned, including 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Model_Sentence_080 entity) {
        // Throws for every argument, so any AbstractDao path that calls hasKey fails for this
        // entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao run update and refresh on these entities.
        return true;
    }

}
