/*
 * Maps Level objects to the three-column "Level" table for greenDAO's AbstractDao: Properties sets
 * the ordinals, bindValues writes each ordinal at one-based statement position ordinal plus one,
 * and readEntity reads it from the cursor at offset plus ordinal. LevelName and UnitList pass
 * through their own StringConverter both ways and are left NULL when the field is null. LevelId is
 * the key and is refreshed from the SQLite row id after an insert.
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
 * DAO for table "Level".
 */
public class LevelDao extends AbstractDao<Level, Long> {

    public static final String TABLENAME = "Level";

    /**
     * Properties of entity Level.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LevelId = new Property(0, long.class, "LevelId", true, "LevelId");
        public final static Property LevelName = new Property(1, String.class, "LevelName", false, "LevelName");
        public final static Property UnitList = new Property(2, String.class, "UnitList", false, "UnitList");
    }

    private final StringConverter LevelNameConverter = new StringConverter();
    private final StringConverter UnitListConverter = new StringConverter();

    public LevelDao(DaoConfig config) {
        super(config);
    }

    public LevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeat creation into a no-op instead of an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Level\" (" + //
                "\"LevelId\" INTEGER PRIMARY KEY NOT NULL," + // 0: LevelId
                "\"LevelName\" TEXT," + // 1: LevelName
                "\"UnitList\" TEXT);"); // 2: UnitList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Level\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Level entity) {
        // Clearing first keeps a null LevelName or UnitList from inheriting the previous entity's
        // value on a reused statement.
        stmt.clearBindings();
        // Ordinal 0 binds at position 1, LevelName at 2 and UnitList at 3.
        stmt.bindLong(1, entity.getLevelId());

        String LevelName = entity.getLevelName();
        if (LevelName != null) {
            stmt.bindString(2, LevelNameConverter.convertToDatabaseValue(LevelName));
        }

        String UnitList = entity.getUnitList();
        if (UnitList != null) {
            stmt.bindString(3, UnitListConverter.convertToDatabaseValue(UnitList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Level entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLevelId());

        String LevelName = entity.getLevelName();
        if (LevelName != null) {
            stmt.bindString(2, LevelNameConverter.convertToDatabaseValue(LevelName));
        }

        String UnitList = entity.getUnitList();
        if (UnitList != null) {
            stmt.bindString(3, UnitListConverter.convertToDatabaseValue(UnitList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Level readEntity(Cursor cursor, int offset) {
        // With offset 4, LevelId is read from cursor column 4 and UnitList from column 6.
        Level entity = new Level( //
            cursor.getLong(offset + 0), // LevelId
            cursor.isNull(offset + 1) ? null : LevelNameConverter.convertToEntityProperty(cursor.getString(offset + 1)), // LevelName
            cursor.isNull(offset + 2) ? null : UnitListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // UnitList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Level entity, int offset) {
        entity.setLevelId(cursor.getLong(offset + 0));
        entity.setLevelName(cursor.isNull(offset + 1) ? null : LevelNameConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setUnitList(cursor.isNull(offset + 2) ? null : UnitListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Level entity, long rowId) {
        // LevelId is an INTEGER PRIMARY KEY, so the row id SQLite assigns is the key itself.
        entity.setLevelId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Level entity) {
        if(entity != null) {
            return entity.getLevelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Level entity) {
        // Throws on every call; a primitive long key cannot show whether it was ever set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
