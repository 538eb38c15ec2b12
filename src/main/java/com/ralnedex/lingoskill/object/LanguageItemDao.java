/*
 * Maps LanguageItem objects to the LanguageItem table through greenDAO's AbstractDao, keyed by a
 * String id rather than a number. Unlike the character DAOs, it binds and reads values directly,
 * with no converters. keyLanguage and studyLevel are NOT NULL integers that are always bound; id
 * and name are text fields that may be null in the object. Because the key is text, SQLite's rowid
 * is not the key, which shapes how inserts report keys and how hasKey answers.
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
 * DAO for table "LanguageItem".
 */
public class LanguageItemDao extends AbstractDao<LanguageItem, String> {

    public static final String TABLENAME = "LanguageItem";

    /**
     * Properties of entity LanguageItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column names here are lower-case, unlike the other tables, and queries must use exactly
         * these names.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property KeyLanguage = new Property(1, int.class, "keyLanguage", false, "keyLanguage");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property StudyLevel = new Property(3, int.class, "studyLevel", false, "studyLevel");
    }


    public LanguageItemDao(DaoConfig config) {
        super(config);
    }

    public LanguageItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LanguageItem\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"keyLanguage\" INTEGER NOT NULL," + // 1: keyLanguage
                "\"name\" TEXT," + // 2: name
                "\"studyLevel\" INTEGER NOT NULL);"); // 3: studyLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LanguageItem\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LanguageItem entity) {
        stmt.clearBindings();

        // The id is bound only when present; keeping the id non-null is the caller's duty because
        // of the NOT NULL constraint.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // keyLanguage is a primitive int, so it is always bound and defaults to 0 on a fresh
        // object.
        stmt.bindLong(2, entity.getKeyLanguage());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getStudyLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LanguageItem entity) {
        stmt.clearBindings();

        // Makes the same bindings as the DatabaseStatement overload; both must change together.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getKeyLanguage());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getStudyLevel());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Unlike the numeric DAOs, the key is read as a string, and a NULL column gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LanguageItem readEntity(Cursor cursor, int offset) {
        // With offset 0, the id is column 0, keyLanguage is column 1, the name is column 2 and
        // studyLevel is column 3. The two int columns are read without a null check because the
        // schema forbids NULL in them.
        LanguageItem entity = new LanguageItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // keyLanguage
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3) // studyLevel
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LanguageItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeyLanguage(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStudyLevel(cursor.getInt(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(LanguageItem entity, long rowId) {
        // rowId is ignored: a TEXT primary key is separate from SQLite's rowid, so the key after
        // insert is the id the entity already holds.
        return entity.getId();
    }

    @Override
    public String getKey(LanguageItem entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LanguageItem entity) {
        // A String key can be absent, so hasKey can answer here, true whenever an id is set. It
        // requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to run update operations on LanguageItem entities.
        return true;
    }

}
