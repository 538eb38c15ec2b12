/*
 * Maps HwCharacter objects to the three-column HwCharacter table through greenDAO's AbstractDao,
 * with the same layout as HwCharPartDao. The class covers the schema statements, binding an entity
 * into a prepared statement, and reading it back from a cursor at a given offset. Column order,
 * Properties ordinals, 1-based bind indices and 0-based cursor offsets must stay aligned;
 * Character, for example, is ordinal 1, bind index 2 and cursor offset plus 1.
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
 * DAO for table "HwCharacter".
 */
public class HwCharacterDao extends AbstractDao<HwCharacter, Long> {

    public static final String TABLENAME = "HwCharacter";

    /**
     * Properties of entity HwCharacter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes CharId the primary key.
         */
        public final static Property CharId = new Property(0, long.class, "CharId", true, "CharId");
        public final static Property Character = new Property(1, String.class, "Character", false, "Character");
        public final static Property CharPath = new Property(2, String.class, "CharPath", false, "CharPath");
    }

    /**
     * Character and CharPath each go through their own converter when written and read; nulls skip
     * it.
     */
    private final StringConverter CharacterConverter = new StringConverter();
    private final StringConverter CharPathConverter = new StringConverter();

    public HwCharacterDao(DaoConfig config) {
        super(config);
    }

    public HwCharacterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for; without it, creating an existing table
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HwCharacter\" (" + //
                "\"CharId\" INTEGER PRIMARY KEY NOT NULL," + // 0: CharId
                "\"Character\" TEXT," + // 1: Character
                "\"CharPath\" TEXT);"); // 2: CharPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HwCharacter\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HwCharacter entity) {
        // Cleared first so that on a reused statement a null Character or CharPath leaves its
        // parameter NULL instead of a value bound for an earlier entity.
        stmt.clearBindings();
        // CharId is bound as it is, 0 included, so inserts keep the entity's id.
        stmt.bindLong(1, entity.getCharId());

        String Character = entity.getCharacter();
        if (Character != null) {
            stmt.bindString(2, CharacterConverter.convertToDatabaseValue(Character));
        }

        String CharPath = entity.getCharPath();
        if (CharPath != null) {
            stmt.bindString(3, CharPathConverter.convertToDatabaseValue(CharPath));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HwCharacter entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement; keep the two in
        // step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCharId());

        String Character = entity.getCharacter();
        if (Character != null) {
            stmt.bindString(2, CharacterConverter.convertToDatabaseValue(Character));
        }

        String CharPath = entity.getCharPath();
        if (CharPath != null) {
            stmt.bindString(3, CharPathConverter.convertToDatabaseValue(CharPath));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null key when the key column is SQL NULL at this row's offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HwCharacter readEntity(Cursor cursor, int offset) {
        // CharId is NOT NULL and read directly; the two text columns become null for SQL NULL and
        // otherwise go through their converters.
        HwCharacter entity = new HwCharacter( //
            cursor.getLong(offset + 0), // CharId
            cursor.isNull(offset + 1) ? null : CharacterConverter.convertToEntityProperty(cursor.getString(offset + 1)), // Character
            cursor.isNull(offset + 2) ? null : CharPathConverter.convertToEntityProperty(cursor.getString(offset + 2)) // CharPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HwCharacter entity, int offset) {
        // Refills an existing instance with the same mapping as the constructing overload.
        entity.setCharId(cursor.getLong(offset + 0));
        entity.setCharacter(cursor.isNull(offset + 1) ? null : CharacterConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCharPath(cursor.isNull(offset + 2) ? null : CharPathConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(HwCharacter entity, long rowId) {
        // Writes the insert's row id into CharId, which as INTEGER PRIMARY KEY holds that same
        // value.
        entity.setCharId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HwCharacter entity) {
        // Null only for a null entity; otherwise CharId boxed.
        if(entity != null) {
            return entity.getCharId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HwCharacter entity) {
        // Every call throws; CharId is a primitive, so it always holds some value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities as updatable for the base class.
        return true;
    }

}
