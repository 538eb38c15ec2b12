/*
 * Maps KOCharMelletia entities to rows of the charZhunyin table, which has the columns ID,
 * Character and Melletia. The greenDAO base class calls bindValues to fill insert and update
 * statements, and calls readKey and readEntity to build or refresh entities from cursor rows.
 * Column positions 0 to 2 in Properties match the table's column order and the cursor offsets.
 * Statement bind indexes are 1-based, so each one is one higher than its column position.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Data access for KOCharMelletia rows in table charZhunyin. The key is the ID column.
 */
public class KOCharMelletiaDao extends AbstractDao<KOCharMelletia, Long> {

    public static final String TABLENAME = "charZhunyin";

    public KOCharMelletiaDao(DaoConfig config) {
        super(config);
    }

    public KOCharMelletiaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Property ordinals and column names must stay in the same order as the columns created in
     * createTable, because reads use offset plus ordinal.
     */
    public static class Properties {
        public static final Property ID = new Property(0, long.class, "ID", true, "ID");
        public static final Property Character = new Property(1, String.class, "Character", false, "Character");
        public static final Property Melletia = new Property(2, String.class, "Melletia", false, "Melletia");
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"charZhunyin\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: ID
                "\"Character\" TEXT," + // 1: Character
                "\"Melletia\" TEXT);"); // 2: Melletia
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = new StringBuilder("DROP TABLE ").append(ifExists? "IF EXISTS ": "").append("\"charZhunyin\"").toString();
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, KOCharMelletia entity) {
        // Null fields are skipped below rather than bound. Clearing first makes them NULL instead
        // of keeping values left on a reused statement by the previous entity.
        stmt.clearBindings();
 
        // ID is always bound; Character and Melletia are bound only when non-null.
        stmt.bindLong(1, entity.getID());
 
        String Character = entity.getCharacter();
        if (Character != null) {
            stmt.bindString(2, Character);
        }
 
        String Melletia = entity.getMelletia();
        if (Melletia != null) {
            stmt.bindString(3, Melletia);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper statements.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, KOCharMelletia entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getID());
 
        String Character = entity.getCharacter();
        if (Character != null) {
            stmt.bindString(2, Character);
        }
 
        String Melletia = entity.getMelletia();
        if (Melletia != null) {
            stmt.bindString(3, Melletia);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public KOCharMelletia readEntity(Cursor cursor, int offset) {
        // The offset lets the entity start partway through a row. With offset 3, ID is read from
        // column 3, Character from 4 and Melletia from 5.
        KOCharMelletia entity = new KOCharMelletia( //
            cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Character
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Melletia
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KOCharMelletia entity, int offset) {
        // Refreshes an existing instance in place, applying the same null handling as the
        // constructor path.
        entity.setID(cursor.getLong(offset + 0));
        entity.setCharacter(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMelletia(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(KOCharMelletia entity, long rowId) {
        // Because ID is an INTEGER PRIMARY KEY, SQLite uses it as the rowid, so the returned row
        // id is the entity's key.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(KOCharMelletia entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on these entities.
        return true;
    }
    
    @Override
    public boolean hasKey(KOCharMelletia entity) {
        // Any call to hasKey throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
