/*
 * Maps BillingStatus objects to and from the SQLite table BillingStatus through greenDAO.
 * bindValues writes an entity's fields into a statement's parameters and readEntity rebuilds one
 * from a cursor, both in the column order of Properties. Unlike a numeric key, the string id is
 * chosen by the caller and is not produced by the insert, so the key methods only pass it through.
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
 * DAO for table "BillingStatus".
 */
public class BillingStatusDao extends AbstractDao<BillingStatus, String> {

    public static final String TABLENAME = "BillingStatus";

    /**
     * Properties of entity BillingStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 fix the column order shared by createTable, the bind parameters (ordinal
         * + 1) and the cursor offsets.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Lan = new Property(1, String.class, "lan", false, "lan");
        public final static Property KeyLanguage = new Property(2, String.class, "keyLanguage", false, "keyLanguage");
        public final static Property Productid = new Property(3, String.class, "productid", false, "productid");
        public final static Property Expired_date_ms = new Property(4, long.class, "expired_date_ms", false, "expired_date_ms");
        public final static Property IsActive = new Property(5, boolean.class, "isActive", false, "isActive");
        public final static Property OrderId = new Property(6, String.class, "orderId", false, "orderId");
    }


    public BillingStatusDao(DaoConfig config) {
        super(config);
    }

    public BillingStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // expired_date_ms and isActive are NOT NULL because their fields are primitives and always
        // have a value to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"BillingStatus\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"lan\" TEXT," + // 1: lan
                "\"keyLanguage\" TEXT," + // 2: keyLanguage
                "\"productid\" TEXT," + // 3: productid
                "\"expired_date_ms\" INTEGER NOT NULL," + // 4: expired_date_ms
                "\"isActive\" INTEGER NOT NULL," + // 5: isActive
                "\"orderId\" TEXT);"); // 6: orderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BillingStatus\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BillingStatus entity) {
        // Required because null strings below are left unbound; without clearing, a value bound
        // for a previous entity would be reused in place of NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String lan = entity.getLan();
        if (lan != null) {
            stmt.bindString(2, lan);
        }

        String keyLanguage = entity.getKeyLanguage();
        if (keyLanguage != null) {
            stmt.bindString(3, keyLanguage);
        }

        String productid = entity.getProductid();
        if (productid != null) {
            stmt.bindString(4, productid);
        }
        // The two primitive fields are bound unconditionally, at parameters 5 and 6.
        stmt.bindLong(5, entity.getExpired_date_ms());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(6, entity.isActive() ? 1L: 0L);

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(7, orderId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BillingStatus entity) {
        // Same binding as the DatabaseStatement overload, for an Android SQLiteStatement; a change
        // to one must be made to both.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String lan = entity.getLan();
        if (lan != null) {
            stmt.bindString(2, lan);
        }

        String keyLanguage = entity.getKeyLanguage();
        if (keyLanguage != null) {
            stmt.bindString(3, keyLanguage);
        }

        String productid = entity.getProductid();
        if (productid != null) {
            stmt.bindString(4, productid);
        }
        stmt.bindLong(5, entity.getExpired_date_ms());
        stmt.bindLong(6, entity.isActive() ? 1L: 0L);

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(7, orderId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, which start at offset in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BillingStatus readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so NULL becomes null; the two primitive columns are
        // read straight away since the table never holds NULL there.
        BillingStatus entity = new BillingStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lan
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // keyLanguage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productid
            cursor.getLong(offset + 4), // expired_date_ms
            cursor.getShort(offset + 5) != 0, // isActive
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // orderId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BillingStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLan(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpired_date_ms(cursor.getLong(offset + 4));
        // Any non-zero stored value reads back as true, so the 1 and 0 written by bindValues
        // round-trip to true and false.
        entity.setActive(cursor.getShort(offset + 5) != 0);
        entity.setOrderId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(BillingStatus entity, long rowId) {
        // rowId is ignored: the key is the caller-set id string, not SQLite's row id, so the
        // entity needs no change after insert.
        return entity.getId();
    }

    @Override
    public String getKey(BillingStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BillingStatus entity) {
        // Unlike ARCharDao this can answer, since a String id can be null; an entity with no id
        // yet reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
