/*
 * Maps ReviewSp objects to rows of the ReviewSp table for greenDAO, keyed by the text column
 * CWSId, which the caller sets rather than SQLite. createTable and dropTable manage the schema.
 * bindValues copies an entity's ten fields into a prepared statement, and the two readEntity
 * overloads build or refill an entity from a cursor row. Every one of these follows the same
 * column order, fixed by the Properties ordinals 0 to 9: the bind index is the ordinal plus one,
 * and the cursor column is the offset plus the ordinal. Adding or moving a column therefore means
 * changing all of them together.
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
 * DAO for table "ReviewSp".
 */
public class ReviewSpDao extends AbstractDao<ReviewSp, String> {

    public static final String TABLENAME = "ReviewSp";

    /**
     * Properties of entity ReviewSp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, property name, key flag and column name.
         * Only CWSId is flagged as the key. The ordinals must match the column order in
         * createTable and the indexes used when binding and reading.
         */
        public final static Property CWSId = new Property(0, String.class, "CWSId", true, "CWSId");
        public final static Property ElemType = new Property(1, int.class, "ElemType", false, "ElemType");
        public final static Property Unit = new Property(2, int.class, "Unit", false, "Unit");
        public final static Property Lan = new Property(3, int.class, "Lan", false, "Lan");
        public final static Property SRS = new Property(4, String.class, "SRS", false, "SRS");
        public final static Property LastStatus = new Property(5, String.class, "LastStatus", false, "LastStatus");
        public final static Property LastTime = new Property(6, long.class, "LastTime", false, "LastTime");
        public final static Property Version = new Property(7, int.class, "Version", false, "Version");
        public final static Property WrongtestStatus = new Property(8, String.class, "wrongtestStatus", false, "wrongtestStatus");
        public final static Property SortIndex = new Property(9, String.class, "sortIndex", false, "sortIndex");
    }


    public ReviewSpDao(DaoConfig config) {
        super(config);
    }

    public ReviewSpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so a second
        // call on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key and the five integer columns are NOT NULL, matching the entity's primitive
        // fields. The other four text columns may hold NULL, which is read back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"ReviewSp\" (" + //
                "\"CWSId\" TEXT PRIMARY KEY NOT NULL," + // 0: CWSId
                "\"ElemType\" INTEGER NOT NULL," + // 1: ElemType
                "\"Unit\" INTEGER NOT NULL," + // 2: Unit
                "\"Lan\" INTEGER NOT NULL," + // 3: Lan
                "\"SRS\" TEXT," + // 4: SRS
                "\"LastStatus\" TEXT," + // 5: LastStatus
                "\"LastTime\" INTEGER NOT NULL," + // 6: LastTime
                "\"Version\" INTEGER NOT NULL," + // 7: Version
                "\"wrongtestStatus\" TEXT," + // 8: wrongtestStatus
                "\"sortIndex\" TEXT);"); // 9: sortIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there makes execSQL throw; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReviewSp\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReviewSp entity) {
        // The statement is reused across entities. Clearing sets every parameter to NULL first, so
        // a null text field left unbound below is stored as NULL and not as the previous entity's
        // value.
        stmt.clearBindings();

        String CWSId = entity.getCWSId();
        // A null CWSId leaves parameter 1 NULL, which the NOT NULL primary key rejects when the
        // statement runs.
        if (CWSId != null) {
            stmt.bindString(1, CWSId);
        }
        // Primitive fields are always bound, at their ordinal plus one; for example, ElemType at
        // ordinal 1 goes to parameter 2.
        stmt.bindLong(2, entity.getElemType());
        stmt.bindLong(3, entity.getUnit());
        stmt.bindLong(4, entity.getLan());

        String SRS = entity.getSRS();
        if (SRS != null) {
            stmt.bindString(5, SRS);
        }

        String LastStatus = entity.getLastStatus();
        if (LastStatus != null) {
            stmt.bindString(6, LastStatus);
        }
        stmt.bindLong(7, entity.getLastTime());
        stmt.bindLong(8, entity.getVersion());

        String wrongtestStatus = entity.getWrongtestStatus();
        if (wrongtestStatus != null) {
            stmt.bindString(9, wrongtestStatus);
        }

        String sortIndex = entity.getSortIndex();
        if (sortIndex != null) {
            stmt.bindString(10, sortIndex);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReviewSp entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // The two must match in index order and null handling.
        stmt.clearBindings();

        String CWSId = entity.getCWSId();
        if (CWSId != null) {
            stmt.bindString(1, CWSId);
        }
        stmt.bindLong(2, entity.getElemType());
        stmt.bindLong(3, entity.getUnit());
        stmt.bindLong(4, entity.getLan());

        String SRS = entity.getSRS();
        if (SRS != null) {
            stmt.bindString(5, SRS);
        }

        String LastStatus = entity.getLastStatus();
        if (LastStatus != null) {
            stmt.bindString(6, LastStatus);
        }
        stmt.bindLong(7, entity.getLastTime());
        stmt.bindLong(8, entity.getVersion());

        String wrongtestStatus = entity.getWrongtestStatus();
        if (wrongtestStatus != null) {
            stmt.bindString(9, wrongtestStatus);
        }

        String sortIndex = entity.getSortIndex();
        if (sortIndex != null) {
            stmt.bindString(10, sortIndex);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, giving null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ReviewSp readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's ten columns begin, so rows with other
        // columns in front can be read too. With offset 3, CWSId comes from column 3 and sortIndex
        // from column 12.
        ReviewSp entity = new ReviewSp( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CWSId
            cursor.getInt(offset + 1), // ElemType
            cursor.getInt(offset + 2), // Unit
            cursor.getInt(offset + 3), // Lan
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // SRS
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // LastStatus
            cursor.getLong(offset + 6), // LastTime
            cursor.getInt(offset + 7), // Version
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // wrongtestStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // sortIndex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReviewSp entity, int offset) {
        // Overwrites every field of an existing entity, the key included, from the same column
        // layout as the constructor-based readEntity.
        entity.setCWSId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setElemType(cursor.getInt(offset + 1));
        entity.setUnit(cursor.getInt(offset + 2));
        entity.setLan(cursor.getInt(offset + 3));
        entity.setSRS(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastTime(cursor.getLong(offset + 6));
        entity.setVersion(cursor.getInt(offset + 7));
        entity.setWrongtestStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSortIndex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final String updateKeyAfterInsert(ReviewSp entity, long rowId) {
        // The key is the caller-set CWSId, so the rowId SQLite assigns is ignored and the entity
        // is left as it is.
        return entity.getCWSId();
    }

    @Override
    public String getKey(ReviewSp entity) {
        if(entity != null) {
            return entity.getCWSId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReviewSp entity) {
        // Unlike getKey, this dereferences entity directly, so it needs a non-null entity. An
        // entity counts as keyed only once CWSId is set.
        return entity.getCWSId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports these entities to AbstractDao as updateable rather than read-only.
        return true;
    }

}
