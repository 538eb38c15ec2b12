/*
 * Maps JPChar objects to the five-column JPChar table through greenDAO's AbstractDao, keyed by a
 * long CharId. createTable and dropTable manage the schema. The two bindValues overloads write an
 * entity into an insert or update statement, and readKey and the readEntity overloads read rows
 * back from a cursor. Each text column passes through its own StringConverter in both directions.
 * Every method addresses columns by position, so the column order in createTable, the Property
 * ordinals, the 1-based bind indexes and the cursor offsets must stay aligned.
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
 * DAO for table "JPChar".
 */
public class JPCharDao extends AbstractDao<JPChar, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "JPChar";

    /**
     * Properties of entity JPChar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: CharId is cursor column offset+0 and bind
         * parameter 1.
         */
        public final static Property CharId = new Property(0, long.class, "CharId", true, "CharId");
        public final static Property Character = new Property(1, String.class, "Character", false, "Character");
        public final static Property CharType = new Property(2, String.class, "CharType", false, "CharType");
        public final static Property LuoMa = new Property(3, String.class, "LuoMa", false, "LuoMa");
        public final static Property CharPath = new Property(4, String.class, "CharPath", false, "CharPath");
    }

    /**
     * One converter per text column; each is used only for its own column, both when binding and
     * when reading.
     */
    private final StringConverter CharacterConverter = new StringConverter();
    private final StringConverter CharTypeConverter = new StringConverter();
    private final StringConverter LuoMaConverter = new StringConverter();
    private final StringConverter CharPathConverter = new StringConverter();

    public JPCharDao(DaoConfig config) {
        super(config);
    }

    public JPCharDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call on an existing table does nothing; with false,
        // the CREATE fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JPChar\" (" + //
                "\"CharId\" INTEGER PRIMARY KEY NOT NULL," + // 0: CharId
                "\"Character\" TEXT," + // 1: Character
                "\"CharType\" TEXT," + // 2: CharType
                "\"LuoMa\" TEXT," + // 3: LuoMa
                "\"CharPath\" TEXT);"); // 4: CharPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPChar\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JPChar entity) {
        // Resets every parameter to NULL first, so a null field whose bind is skipped below stores
        // NULL instead of a value left from an entity bound earlier.
        stmt.clearBindings();
        // CharId is a primitive long, so it is always bound and has no null case.
        stmt.bindLong(1, entity.getCharId());

        String Character = entity.getCharacter();
        // A null string is not bound at all, which leaves NULL in this nullable TEXT column.
        if (Character != null) {
            stmt.bindString(2, CharacterConverter.convertToDatabaseValue(Character));
        }

        String CharType = entity.getCharType();
        if (CharType != null) {
            stmt.bindString(3, CharTypeConverter.convertToDatabaseValue(CharType));
        }

        String LuoMa = entity.getLuoMa();
        if (LuoMa != null) {
            stmt.bindString(4, LuoMaConverter.convertToDatabaseValue(LuoMa));
        }

        String CharPath = entity.getCharPath();
        if (CharPath != null) {
            stmt.bindString(5, CharPathConverter.convertToDatabaseValue(CharPath));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JPChar entity) {
        // Makes the same bindings as the DatabaseStatement overload; when a column is added, both
        // overloads must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCharId());

        String Character = entity.getCharacter();
        if (Character != null) {
            stmt.bindString(2, CharacterConverter.convertToDatabaseValue(Character));
        }

        String CharType = entity.getCharType();
        if (CharType != null) {
            stmt.bindString(3, CharTypeConverter.convertToDatabaseValue(CharType));
        }

        String LuoMa = entity.getLuoMa();
        if (LuoMa != null) {
            stmt.bindString(4, LuoMaConverter.convertToDatabaseValue(LuoMa));
        }

        String CharPath = entity.getCharPath();
        if (CharPath != null) {
            stmt.bindString(5, CharPathConverter.convertToDatabaseValue(CharPath));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor; with offset 3, the key is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JPChar readEntity(Cursor cursor, int offset) {
        // Arguments follow the JPChar constructor order. With offset 0, Character is column 1 and
        // CharPath is column 4. A NULL column yields null without calling the converter.
        JPChar entity = new JPChar( //
            cursor.getLong(offset + 0), // CharId
            cursor.isNull(offset + 1) ? null : CharacterConverter.convertToEntityProperty(cursor.getString(offset + 1)), // Character
            cursor.isNull(offset + 2) ? null : CharTypeConverter.convertToEntityProperty(cursor.getString(offset + 2)), // CharType
            cursor.isNull(offset + 3) ? null : LuoMaConverter.convertToEntityProperty(cursor.getString(offset + 3)), // LuoMa
            cursor.isNull(offset + 4) ? null : CharPathConverter.convertToEntityProperty(cursor.getString(offset + 4)) // CharPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JPChar entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setCharId(cursor.getLong(offset + 0));
        entity.setCharacter(cursor.isNull(offset + 1) ? null : CharacterConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCharType(cursor.isNull(offset + 2) ? null : CharTypeConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setLuoMa(cursor.isNull(offset + 3) ? null : LuoMaConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setCharPath(cursor.isNull(offset + 4) ? null : CharPathConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }

    @Override
    protected final Long updateKeyAfterInsert(JPChar entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowid is the key itself, so a returned rowId
        // of 42 is written back as CharId 42.
        entity.setCharId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JPChar entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getCharId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JPChar entity) {
        // CharId is a primitive long and cannot be absent, so this DAO does not support hasKey and
        // throws for every caller.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to run update operations on JPChar entities.
        return true;
    }

}
