/*
 * Maps ScFavNew objects to the two-column ScFavNew table for greenDAO. The caller-supplied text id
 * is the primary key, and isFav is a non-null integer. Binding writes id to parameter 1 and isFav
 * to parameter 2. Reading takes them from cursor columns offset and offset plus 1, following the
 * Properties ordinals that createTable also uses for column order.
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
 * DAO for table "ScFavNew".
 */
public class ScFavNewDao extends AbstractDao<ScFavNew, String> {

    public static final String TABLENAME = "ScFavNew";

    /**
     * Properties of entity ScFavNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property IsFav = new Property(1, int.class, "isFav", false, "isFav");
    }


    public ScFavNewDao(DaoConfig config) {
        super(config);
    }

    public ScFavNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so a repeated call then does
        // nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ScFavNew\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"isFav\" INTEGER NOT NULL);"); // 1: isFav
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ScFavNew\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScFavNew entity) {
        // Clearing first sets both parameters to NULL, so a null id reaches the database as NULL
        // instead of the previous entity's id; the NOT NULL primary key then rejects the row.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getIsFav());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScFavNew entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both bind the same
        // indexes in the same way.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getIsFav());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ScFavNew readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset, so with offset 2 the id is column 2 and isFav is
        // column 3.
        ScFavNew entity = new ScFavNew( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1) // isFav
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScFavNew entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsFav(cursor.getInt(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(ScFavNew entity, long rowId) {
        // The text key is already on the entity, so the SQLite rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(ScFavNew entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScFavNew entity) {
        // Needs a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
