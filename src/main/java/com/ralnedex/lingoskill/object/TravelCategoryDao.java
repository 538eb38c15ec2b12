/*
 * Maps TravelCategory objects to the TravelCategory table for greenDAO, keyed by the integer
 * CategoryId, which SQLite uses as the row id. Binding puts CategoryId, CategoryName, ENGLISH and
 * Pic at parameters 1 to 4. Reading takes them from cursor columns offset to offset plus 3,
 * following the Properties ordinals. createTable declares the columns in that same order, so all
 * of these change together.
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
 * DAO for table "TravelCategory".
 */
public class TravelCategoryDao extends AbstractDao<TravelCategory, Long> {

    public static final String TABLENAME = "TravelCategory";

    /**
     * Properties of entity TravelCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CategoryId = new Property(0, long.class, "CategoryId", true, "CategoryId");
        public final static Property CategoryName = new Property(1, String.class, "CategoryName", false, "CategoryName");
        public final static Property ENGLISH = new Property(2, String.class, "ENGLISH", false, "ENGLISH");
        public final static Property Pic = new Property(3, String.class, "Pic", false, "Pic");
    }


    public TravelCategoryDao(DaoConfig config) {
        super(config);
    }

    public TravelCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CategoryId is NOT NULL; the three text columns may hold NULL, which is read back as
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"TravelCategory\" (" + //
                "\"CategoryId\" INTEGER PRIMARY KEY NOT NULL," + // 0: CategoryId
                "\"CategoryName\" TEXT," + // 1: CategoryName
                "\"ENGLISH\" TEXT," + // 2: ENGLISH
                "\"Pic\" TEXT);"); // 3: Pic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TravelCategory\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TravelCategory entity) {
        // The reused statement is cleared to all NULL first, so null text fields left unbound are
        // written as NULL and not as the previous category's values.
        stmt.clearBindings();
        // The primitive id is always bound; a category never given an id is written with 0.
        stmt.bindLong(1, entity.getCategoryId());

        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(2, CategoryName);
        }

        String ENGLISH = entity.getENGLISH();
        if (ENGLISH != null) {
            stmt.bindString(3, ENGLISH);
        }

        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(4, Pic);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TravelCategory entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the two are
        // kept in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCategoryId());

        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(2, CategoryName);
        }

        String ENGLISH = entity.getENGLISH();
        if (ENGLISH != null) {
            stmt.bindString(3, ENGLISH);
        }

        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(4, Pic);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TravelCategory readEntity(Cursor cursor, int offset) {
        // With offset 2, CategoryId is read from column 2 and Pic from column 5.
        TravelCategory entity = new TravelCategory( //
            cursor.getLong(offset + 0), // CategoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CategoryName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ENGLISH
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Pic
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TravelCategory entity, int offset) {
        entity.setCategoryId(cursor.getLong(offset + 0));
        entity.setCategoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setENGLISH(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(TravelCategory entity, long rowId) {
        // Because the key column is INTEGER PRIMARY KEY, the rowId SQLite assigns on insert is the
        // key. It is copied onto the entity before being returned.
        entity.setCategoryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TravelCategory entity) {
        if(entity != null) {
            // Any non-null entity yields a boxed key, 0 if its id was never set.
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TravelCategory entity) {
        // Always throws: with a primitive long key, every entity has a key value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
