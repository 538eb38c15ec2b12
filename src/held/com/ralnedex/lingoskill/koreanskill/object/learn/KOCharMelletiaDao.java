/*
 * Maps KOCharMelletia objects to rows of the charZhunyin SQLite table through greenDAO's
 * AbstractDao, keyed by a long ID. createTable and dropTable manage the schema. The bindValues
 * pair writes an entity's fields into an insert or update statement, and readKey and the
 * readEntity methods turn cursor columns back into entities. All of them share one column order:
 * ID, Character and Melletia sit at cursor positions offset + 0, 1 and 2, and at bind indexes 1, 2
 * and 3, matching the Property ordinals.
 */
package com.ralnedex.lingoskill.koreanskill.object.learn;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnedex.lingoskill.object.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class KOCharMelletiaDao extends AbstractDao<KOCharMelletia, Long> {

    public static final String TABLENAME = "charZhunyin";

    /**
     * Properties of entity KOCharMelletia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie this property to the first column and to the
         * entity's key.
         */
        public final static Property ID = new Property(0, long.class, "ID", true, "ID");
        public final static Property Character = new Property(1, String.class, "Character", false, "Character");
        public final static Property Melletia = new Property(2, String.class, "Melletia", false, "Melletia");
    }

    public KOCharMelletiaDao(DaoConfig config) {
        super(config);
    }

    public KOCharMelletiaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"charZhunyin\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: ID
                "\"Character\" TEXT," + // 1: Character
                "\"Melletia\" TEXT);"); // 2: Melletia
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"charZhunyin\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(KOCharMelletia entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KOCharMelletia entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KOCharMelletia entity, int offset) {
        // Only the text columns are null-checked, so NULL stays null instead of becoming a string;
        // ID has no check because the table declares it NOT NULL.
        entity.setID(cursor.getLong(offset + 0));
        entity.setCharacter(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMelletia(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    public final Long updateKeyAfterInsert(KOCharMelletia entity, long rowId) {
        // The returned row id is copied into the entity; because ID is an INTEGER PRIMARY KEY,
        // SQLite uses it as the row id, so the two values are the same.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, KOCharMelletia entity) {
        // Clearing first leaves a null Character or Melletia bound as NULL instead of the value from
        // the statement's previous use.
        stmt.clearBindings();
        // The ID is always bound, so an insert stores the entity's own ID rather than letting
        // SQLite pick one.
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
     * These are the same bindings as the DatabaseStatement version, for the platform
     * SQLiteStatement; indexes 1 to 3 in both must stay in step with the column order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, KOCharMelletia entity) {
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
    public KOCharMelletia readEntity(Cursor cursor, int offset) {
         // Builds a new entity from the three columns starting at offset, with the same null
         // handling as the in-place readEntity.
         return 
        new KOCharMelletia(
            cursor.getLong(offset + 0),         // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),    // Character
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)     // Melletia
        );
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }

}
