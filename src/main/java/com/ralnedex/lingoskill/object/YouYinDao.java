/*
 * Maps YouYin entities to rows of the "YouYin" table and back for greenDAO. createTable and
 * dropTable manage the table, and bindValues writes an entity's id and three text fields into a
 * prepared insert or update statement. readEntity rebuilds an entity from a cursor row. Each text
 * field passes through its own StringConverter in both directions, and a null field is stored and
 * read back as NULL. The Id column is the key, and after an insert the new row id is written back
 * into the entity.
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
 * DAO for table "YouYin".
 */
public class YouYinDao extends AbstractDao<YouYin, Long> {

    public static final String TABLENAME = "YouYin";

    /**
     * Properties of entity YouYin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal: it is the cursor offset readEntity adds and
         * one less than the bind index in bindValues, so all three must change together.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "Id");
        public final static Property Ping = new Property(1, String.class, "Ping", false, "Ping");
        public final static Property Pian = new Property(2, String.class, "Pian", false, "Pian");
        public final static Property LuoMa = new Property(3, String.class, "LuoMa", false, "LuoMa");
    }

    /**
     * Each text column has its own converter, used both when binding and when reading so the
     * stored form and the read form match.
     */
    private final StringConverter PingConverter = new StringConverter();
    private final StringConverter PianConverter = new StringConverter();
    private final StringConverter LuoMaConverter = new StringConverter();

    public YouYinDao(DaoConfig config) {
        super(config);
    }

    public YouYinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already has the table;
        // with false it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YouYin\" (" + //
                "\"Id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"Ping\" TEXT," + // 1: Ping
                "\"Pian\" TEXT," + // 2: Pian
                "\"LuoMa\" TEXT);"); // 3: LuoMa
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YouYin\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YouYin entity) {
        // Null fields are left unbound, so clearing first is what makes them NULL; without it a
        // reused statement would keep the previous entity's value.
        stmt.clearBindings();
        // The Id column is always bound from the entity, so an insert stores the entity's own id
        // in the INTEGER PRIMARY KEY.
        stmt.bindLong(1, entity.getId());

        String Ping = entity.getPing();
        if (Ping != null) {
            stmt.bindString(2, PingConverter.convertToDatabaseValue(Ping));
        }

        String Pian = entity.getPian();
        if (Pian != null) {
            stmt.bindString(3, PianConverter.convertToDatabaseValue(Pian));
        }

        String LuoMa = entity.getLuoMa();
        if (LuoMa != null) {
            stmt.bindString(4, LuoMaConverter.convertToDatabaseValue(LuoMa));
        }
    }

    /**
     * Same binding for the platform SQLiteStatement path, with the same indexes; the two overloads
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YouYin entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String Ping = entity.getPing();
        if (Ping != null) {
            stmt.bindString(2, PingConverter.convertToDatabaseValue(Ping));
        }

        String Pian = entity.getPian();
        if (Pian != null) {
            stmt.bindString(3, PianConverter.convertToDatabaseValue(Pian));
        }

        String LuoMa = entity.getLuoMa();
        if (LuoMa != null) {
            stmt.bindString(4, LuoMaConverter.convertToDatabaseValue(LuoMa));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway along a wider row; a NULL Id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public YouYin readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal, and each text column is null-checked
        // before its converter runs.
        YouYin entity = new YouYin( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : PingConverter.convertToEntityProperty(cursor.getString(offset + 1)), // Ping
            cursor.isNull(offset + 2) ? null : PianConverter.convertToEntityProperty(cursor.getString(offset + 2)), // Pian
            cursor.isNull(offset + 3) ? null : LuoMaConverter.convertToEntityProperty(cursor.getString(offset + 3)) // LuoMa
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, YouYin entity, int offset) {
        // Refills an existing entity in place with the same column order as the constructor path
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPing(cursor.isNull(offset + 1) ? null : PingConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setPian(cursor.isNull(offset + 2) ? null : PianConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setLuoMa(cursor.isNull(offset + 3) ? null : LuoMaConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(YouYin entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY the row id is that key, so the entity gets the Id
        // that was stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(YouYin entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YouYin entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that entities can be changed in place, as updateKeyAfterInsert and
        // the three-argument readEntity do.
        return true;
    }

}
