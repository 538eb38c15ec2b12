/*
 * Maps JPCharPart objects to the JPCharPart SQLite table through greenDAO's AbstractDao. The
 * static createTable and dropTable manage the table. bindValues writes an entity's five fields
 * into a statement, and the two readEntity methods rebuild an entity from a cursor row. Both
 * directions share one column order: PartId, CharId, PartIndex, PartPath, PartDirection. The two
 * text fields pass through their own StringConverter on the way in and out, and only when they are
 * not null.
 */
package com.ralnedex.lingoskill.japanskill.learn.object;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.common.data.db.converter.StringConverter;

import com.ralnedex.lingoskill.object.JPCharPart;

import com.ralnedex.lingoskill.object.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JPCharPart".
 */
public class JPCharPartDao extends AbstractDao<JPCharPart, Long> {

    public static final String TABLENAME = "JPCharPart";

    /**
     * Properties of entity JPCharPart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that bindValues and readEntity use as the position.
         * The true flag marks PartId as the only primary key property.
         */
        public final static Property PartId = new Property(0, long.class, "PartId", true, "PartId");
        public final static Property CharId = new Property(1, long.class, "CharId", false, "CharId");
        public final static Property PartIndex = new Property(2, int.class, "PartIndex", false, "PartIndex");
        public final static Property PartPath = new Property(3, String.class, "PartPath", false, "PartPath");
        public final static Property PartDirection = new Property(4, String.class, "PartDirection", false, "PartDirection");
    }

    /**
     * There is one converter instance per text column, and each is called only for non-null
     * values, so a null stays null in both directions.
     */
    private final StringConverter PartPathConverter = new StringConverter();
    private final StringConverter PartDirectionConverter = new StringConverter();

    public JPCharPartDao(DaoConfig config) {
        super(config);
    }

    public JPCharPartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table is already there does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PartId is INTEGER PRIMARY KEY, which makes it the SQLite row id. CharId and PartIndex
        // are NOT NULL, while the two text columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JPCharPart\" (" + //
                "\"PartId\" INTEGER PRIMARY KEY NOT NULL," + // 0: PartId
                "\"CharId\" INTEGER NOT NULL," + // 1: CharId
                "\"PartIndex\" INTEGER NOT NULL," + // 2: PartIndex
                "\"PartPath\" TEXT," + // 3: PartPath
                "\"PartDirection\" TEXT);"); // 4: PartDirection
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPCharPart\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JPCharPart entity) {
        // Clearing first matters because the text parameters are bound only when non-null. Without
        // it, a statement reused after an entity that had a PartPath would keep that old value;
        // after clearing, parameter 4 is NULL instead.
        stmt.clearBindings();
        // Parameters count from 1, one above the property ordinals, so PartId goes to 1 and
        // PartDirection to 5.
        stmt.bindLong(1, entity.getPartId());
        stmt.bindLong(2, entity.getCharId());
        stmt.bindLong(3, entity.getPartIndex());

        String PartPath = entity.getPartPath();
        if (PartPath != null) {
            stmt.bindString(4, PartPathConverter.convertToDatabaseValue(PartPath));
        }

        String PartDirection = entity.getPartDirection();
        if (PartDirection != null) {
            stmt.bindString(5, PartDirectionConverter.convertToDatabaseValue(PartDirection));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JPCharPart entity) {
        // Same bindings as the DatabaseStatement version, for the platform SQLiteStatement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPartId());
        stmt.bindLong(2, entity.getCharId());
        stmt.bindLong(3, entity.getPartIndex());

        String PartPath = entity.getPartPath();
        if (PartPath != null) {
            stmt.bindString(4, PartPathConverter.convertToDatabaseValue(PartPath));
        }

        String PartDirection = entity.getPartDirection();
        if (PartDirection != null) {
            stmt.bindString(5, PartDirectionConverter.convertToDatabaseValue(PartDirection));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JPCharPart readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus the property ordinal, so the row can sit inside a
        // wider cursor. With offset 3, PartId comes from column 3 and PartDirection from column 7.
        JPCharPart entity = new JPCharPart( //
            cursor.getLong(offset + 0), // PartId
            cursor.getLong(offset + 1), // CharId
            cursor.getInt(offset + 2), // PartIndex
            cursor.isNull(offset + 3) ? null : PartPathConverter.convertToEntityProperty(cursor.getString(offset + 3)), // PartPath
            cursor.isNull(offset + 4) ? null : PartDirectionConverter.convertToEntityProperty(cursor.getString(offset + 4)) // PartDirection
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JPCharPart entity, int offset) {
        entity.setPartId(cursor.getLong(offset + 0));
        entity.setCharId(cursor.getLong(offset + 1));
        entity.setPartIndex(cursor.getInt(offset + 2));
        entity.setPartPath(cursor.isNull(offset + 3) ? null : PartPathConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setPartDirection(cursor.isNull(offset + 4) ? null : PartDirectionConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }

    @Override
    protected final Long updateKeyAfterInsert(JPCharPart entity, long rowId) {
        // Writes the database row id back into the entity. Since PartId is the row id column, the
        // stored row and the entity agree after the insert.
        entity.setPartId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JPCharPart entity) {
        if(entity != null) {
            return entity.getPartId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JPCharPart entity) {
        // Always throws, because the key is a primitive long and every entity has one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
