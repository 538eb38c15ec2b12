/*
 * Moves Unit objects into and out of rows of the Unit SQLite table for greenDAO's AbstractDao,
 * keyed by UnitId. Each text column passes through its own StringConverter: convertToDatabaseValue
 * when binding, and convertToEntityProperty when reading. The two int columns are bound and read
 * directly. Column positions are shared by the Properties ordinals, the createTable order, the
 * bind indexes (position + 1) and the cursor offsets (offset + position), so they must change
 * together.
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
 * DAO for table "Unit".
 */
public class UnitDao extends AbstractDao<Unit, Long> {

    public static final String TABLENAME = "Unit";

    /**
     * Properties of entity Unit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 with the true flag marks the primary key. A property at position p is read
         * from cursor offset + p and bound to index p + 1, so LevelId at 5 is bound to parameter
         * 6.
         */
        public final static Property UnitId = new Property(0, long.class, "UnitId", true, "UnitId");
        public final static Property UnitName = new Property(1, String.class, "UnitName", false, "UnitName");
        public final static Property Description = new Property(2, String.class, "Description", false, "Description");
        public final static Property LessonList = new Property(3, String.class, "LessonList", false, "LessonList");
        public final static Property SortIndex = new Property(4, int.class, "SortIndex", false, "SortIndex");
        public final static Property LevelId = new Property(5, int.class, "LevelId", false, "LevelId");
        public final static Property IconResSuffix = new Property(6, String.class, "IconResSuffix", false, "IconResSuffix");
    }

    /**
     * One converter per text column. Null values never reach a converter: bindValues skips them,
     * and readEntity checks isNull first.
     */
    private final StringConverter UnitNameConverter = new StringConverter();
    private final StringConverter DescriptionConverter = new StringConverter();
    private final StringConverter LessonListConverter = new StringConverter();
    private final StringConverter IconResSuffixConverter = new StringConverter();

    public UnitDao(DaoConfig config) {
        super(config);
    }

    public UnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so creating a table that already exists is a no-op
        // rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SortIndex and LevelId are NOT NULL to match the entity's primitive ints; the four text
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Unit\" (" + //
                "\"UnitId\" INTEGER PRIMARY KEY NOT NULL," + // 0: UnitId
                "\"UnitName\" TEXT," + // 1: UnitName
                "\"Description\" TEXT," + // 2: Description
                "\"LessonList\" TEXT," + // 3: LessonList
                "\"SortIndex\" INTEGER NOT NULL," + // 4: SortIndex
                "\"LevelId\" INTEGER NOT NULL," + // 5: LevelId
                "\"IconResSuffix\" TEXT);"); // 6: IconResSuffix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Unit\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Unit entity) {
        // Clears bindings left from an earlier use of the statement, so fields skipped below end
        // up NULL rather than carrying the previous entity's values.
        stmt.clearBindings();
        // The primitive key is always bound; an unset UnitId is written as 0.
        stmt.bindLong(1, entity.getUnitId());

        String UnitName = entity.getUnitName();
        if (UnitName != null) {
            // Null text is left unbound and stored as NULL; non-null text is stored in its
            // converted form.
            stmt.bindString(2, UnitNameConverter.convertToDatabaseValue(UnitName));
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, DescriptionConverter.convertToDatabaseValue(Description));
        }

        String LessonList = entity.getLessonList();
        if (LessonList != null) {
            stmt.bindString(4, LessonListConverter.convertToDatabaseValue(LessonList));
        }
        // SortIndex and LevelId are ints bound through bindLong, always present because the entity
        // holds them as primitives.
        stmt.bindLong(5, entity.getSortIndex());
        stmt.bindLong(6, entity.getLevelId());

        String IconResSuffix = entity.getIconResSuffix();
        if (IconResSuffix != null) {
            stmt.bindString(7, IconResSuffixConverter.convertToDatabaseValue(IconResSuffix));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Unit entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both need the same
        // indexes and converters.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUnitId());

        String UnitName = entity.getUnitName();
        if (UnitName != null) {
            stmt.bindString(2, UnitNameConverter.convertToDatabaseValue(UnitName));
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, DescriptionConverter.convertToDatabaseValue(Description));
        }

        String LessonList = entity.getLessonList();
        if (LessonList != null) {
            stmt.bindString(4, LessonListConverter.convertToDatabaseValue(LessonList));
        }
        stmt.bindLong(5, entity.getSortIndex());
        stmt.bindLong(6, entity.getLevelId());

        String IconResSuffix = entity.getIconResSuffix();
        if (IconResSuffix != null) {
            stmt.bindString(7, IconResSuffixConverter.convertToDatabaseValue(IconResSuffix));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only when the key column itself is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Unit readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 3, UnitName
        // comes from column 4 and LevelId from column 8.
        Unit entity = new Unit( //
            cursor.getLong(offset + 0), // UnitId
            cursor.isNull(offset + 1) ? null : UnitNameConverter.convertToEntityProperty(cursor.getString(offset + 1)), // UnitName
            cursor.isNull(offset + 2) ? null : DescriptionConverter.convertToEntityProperty(cursor.getString(offset + 2)), // Description
            cursor.isNull(offset + 3) ? null : LessonListConverter.convertToEntityProperty(cursor.getString(offset + 3)), // LessonList
            cursor.getInt(offset + 4), // SortIndex
            cursor.getInt(offset + 5), // LevelId
            cursor.isNull(offset + 6) ? null : IconResSuffixConverter.convertToEntityProperty(cursor.getString(offset + 6)) // IconResSuffix
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Unit entity, int offset) {
        // Refills an existing Unit from the row instead of creating one. The type and unitList
        // fields are left untouched.
        entity.setUnitId(cursor.getLong(offset + 0));
        entity.setUnitName(cursor.isNull(offset + 1) ? null : UnitNameConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setDescription(cursor.isNull(offset + 2) ? null : DescriptionConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setLessonList(cursor.isNull(offset + 3) ? null : LessonListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setSortIndex(cursor.getInt(offset + 4));
        entity.setLevelId(cursor.getInt(offset + 5));
        entity.setIconResSuffix(cursor.isNull(offset + 6) ? null : IconResSuffixConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Unit entity, long rowId) {
        // Writes the rowid from the insert back into UnitId, which for an INTEGER PRIMARY KEY
        // column is the same value.
        entity.setUnitId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Unit entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUnitId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Unit entity) {
        // Any call throws UnsupportedOperationException for this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Unit objects may be changed after insert, as
        // updateKeyAfterInsert does.
        return true;
    }

}
