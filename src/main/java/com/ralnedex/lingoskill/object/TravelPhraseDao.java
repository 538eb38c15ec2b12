/*
 * Moves TravelPhrase objects into and out of rows of the TravelPhrase SQLite table for greenDAO's
 * AbstractDao, keyed by the long ID column. Several places describe the same seven columns in one
 * order: the Properties ordinals, the column order in createTable, the 1-based bind indexes in
 * both bindValues overloads and the 0-based cursor offsets in readEntity. Adding or moving a
 * column means changing all of them together. Text values are bound and read exactly as held, with
 * no converter.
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
 * DAO for table "TravelPhrase".
 */
public class TravelPhraseDao extends AbstractDao<TravelPhrase, Long> {

    public static final String TABLENAME = "TravelPhrase";

    /**
     * Properties of entity TravelPhrase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and the fourth flags the primary key. Position
         * p is read at cursor offset + p and bound at index p + 1, so Chinese at 2 is read from
         * offset + 2 and bound to parameter 3.
         */
        public final static Property ID = new Property(0, long.class, "ID", true, "ID");
        public final static Property CID = new Property(1, long.class, "CID", false, "CID");
        public final static Property Chinese = new Property(2, String.class, "Chinese", false, "Chinese");
        public final static Property Foreign = new Property(3, String.class, "Foreign", false, "Foreign");
        public final static Property Luoma = new Property(4, String.class, "Luoma", false, "Luoma");
        public final static Property Zhuyin = new Property(5, String.class, "Zhuyin", false, "Zhuyin");
        public final static Property SoundFile = new Property(6, String.class, "SoundFile", false, "SoundFile");
    }


    public TravelPhraseDao(DaoConfig config) {
        super(config);
    }

    public TravelPhraseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the SQL becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, which SQLite treats as the rowid. ID and CID are NOT NULL to
        // match the entity's primitive longs, while the five text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TravelPhrase\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL," + // 0: ID
                "\"CID\" INTEGER NOT NULL," + // 1: CID
                "\"Chinese\" TEXT," + // 2: Chinese
                "\"Foreign\" TEXT," + // 3: Foreign
                "\"Luoma\" TEXT," + // 4: Luoma
                "\"Zhuyin\" TEXT," + // 5: Zhuyin
                "\"SoundFile\" TEXT);"); // 6: SoundFile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TravelPhrase\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TravelPhrase entity) {
        // The statement may be reused from one entity to the next, and SQLite keeps earlier
        // bindings until they are cleared. Without this call, a null field skipped below would
        // keep the previous entity's value instead of being stored as NULL.
        stmt.clearBindings();
        // The key is always bound, so an entity whose ID was never set is written with ID 0 rather
        // than left for SQLite to assign.
        stmt.bindLong(1, entity.getID());
        stmt.bindLong(2, entity.getCID());

        String Chinese = entity.getChinese();
        // A null string is simply not bound, which after clearBindings stores NULL in that column.
        if (Chinese != null) {
            stmt.bindString(3, Chinese);
        }

        String Foreign = entity.getForeign();
        if (Foreign != null) {
            stmt.bindString(4, Foreign);
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(5, Luoma);
        }

        String Zhuyin = entity.getZhuyin();
        if (Zhuyin != null) {
            stmt.bindString(6, Zhuyin);
        }

        String SoundFile = entity.getSoundFile();
        if (SoundFile != null) {
            stmt.bindString(7, SoundFile);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TravelPhrase entity) {
        // Makes the same bindings as the DatabaseStatement overload, for a raw SQLiteStatement;
        // the two must list the same indexes in the same order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getID());
        stmt.bindLong(2, entity.getCID());

        String Chinese = entity.getChinese();
        if (Chinese != null) {
            stmt.bindString(3, Chinese);
        }

        String Foreign = entity.getForeign();
        if (Foreign != null) {
            stmt.bindString(4, Foreign);
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(5, Luoma);
        }

        String Zhuyin = entity.getZhuyin();
        if (Zhuyin != null) {
            stmt.bindString(6, Zhuyin);
        }

        String SoundFile = entity.getSoundFile();
        if (SoundFile != null) {
            stmt.bindString(7, SoundFile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TravelPhrase readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row's columns starting at offset. A NULL text column
        // becomes null, while ID and CID are read with getLong directly.
        TravelPhrase entity = new TravelPhrase( //
            cursor.getLong(offset + 0), // ID
            cursor.getLong(offset + 1), // CID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Chinese
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Foreign
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Luoma
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Zhuyin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // SoundFile
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TravelPhrase entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor form above.
        entity.setID(cursor.getLong(offset + 0));
        entity.setCID(cursor.getLong(offset + 1));
        entity.setChinese(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setForeign(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLuoma(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZhuyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSoundFile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(TravelPhrase entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the entity; for an INTEGER PRIMARY KEY
        // table that rowid is the ID value itself.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TravelPhrase entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TravelPhrase entity) {
        // Any call throws UnsupportedOperationException for this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be changed after insert,
        // as updateKeyAfterInsert does.
        return true;
    }

}
