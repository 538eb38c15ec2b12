/*
 * Maps Lesson objects to the twelve-column "Lesson" SQLite table and back for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates and reads rows. Properties fixes
 * each column's ordinal, and the same ordinal drives the bind position (ordinal plus one) in both
 * bindValues overloads and the cursor column (offset plus ordinal) in both readEntity forms, so
 * the four lists must stay in step. Every TEXT value passes through its own StringConverter on the
 * way in and out. LessonId is the key, read from column 0 and refreshed from the row id after an
 * insert.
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
 * DAO for table "Lesson".
 */
public class LessonDao extends AbstractDao<Lesson, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "Lesson";

    /**
     * Properties of entity Lesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; each ordinal here is the column position
         * readEntity adds to its cursor offset.
         */
        public final static Property LessonId = new Property(0, long.class, "LessonId", true, "LessonId");
        public final static Property LessonName = new Property(1, String.class, "LessonName", false, "LessonName");
        public final static Property Description = new Property(2, String.class, "Description", false, "Description");
        public final static Property WordList = new Property(3, String.class, "WordList", false, "WordList");
        public final static Property SentenceList = new Property(4, String.class, "SentenceList", false, "SentenceList");
        /**
         * Primitive int property; its column is INTEGER NOT NULL, so no null check appears when
         * binding or reading it.
         */
        public final static Property SortIndex = new Property(5, int.class, "SortIndex", false, "SortIndex");
        public final static Property UnitId = new Property(6, long.class, "UnitId", false, "UnitId");
        public final static Property LevelId = new Property(7, long.class, "LevelId", false, "LevelId");
        public final static Property WdWordList = new Property(8, String.class, "WdWordList", false, "WdWordList");
        public final static Property StSentList = new Property(9, String.class, "StSentList", false, "StSentList");
        public final static Property RepeatRegex = new Property(10, String.class, "RepeatRegex", false, "RepeatRegex");
        public final static Property LastRegex = new Property(11, String.class, "LastRegex", false, "LastRegex");
    }

    /**
     * One converter per TEXT column, applied in bindValues before writing and in readEntity after
     * reading.
     */
    private final StringConverter LessonNameConverter = new StringConverter();
    private final StringConverter DescriptionConverter = new StringConverter();
    private final StringConverter WordListConverter = new StringConverter();
    private final StringConverter SentenceListConverter = new StringConverter();
    private final StringConverter WdWordListConverter = new StringConverter();
    private final StringConverter StSentListConverter = new StringConverter();
    private final StringConverter RepeatRegexConverter = new StringConverter();
    private final StringConverter LastRegexConverter = new StringConverter();

    public LessonDao(DaoConfig config) {
        super(config);
    }

    public LessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "Lesson", so a
        // second call is a no-op instead of an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Properties ordinals given in the trailing comments.
        // LessonId is INTEGER PRIMARY KEY, which in SQLite makes it the row id itself.
        db.execSQL("CREATE TABLE " + constraint + "\"Lesson\" (" + //
                "\"LessonId\" INTEGER PRIMARY KEY NOT NULL," + // 0: LessonId
                "\"LessonName\" TEXT," + // 1: LessonName
                "\"Description\" TEXT," + // 2: Description
                "\"WordList\" TEXT," + // 3: WordList
                "\"SentenceList\" TEXT," + // 4: SentenceList
                "\"SortIndex\" INTEGER NOT NULL," + // 5: SortIndex
                "\"UnitId\" INTEGER NOT NULL," + // 6: UnitId
                "\"LevelId\" INTEGER NOT NULL," + // 7: LevelId
                "\"WdWordList\" TEXT," + // 8: WdWordList
                "\"StSentList\" TEXT," + // 9: StSentList
                "\"RepeatRegex\" TEXT," + // 10: RepeatRegex
                "\"LastRegex\" TEXT);"); // 11: LastRegex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Lesson\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Lesson entity) {
        // Statements are reused across entities; clearing first makes each null string skipped
        // below stay unbound, which SQLite stores as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        // Bind positions are one-based, so ordinal 0 (LessonId) goes to position 1 and ordinal 11
        // (LastRegex) to position 12.
        stmt.bindLong(1, entity.getLessonId());

        String LessonName = entity.getLessonName();
        // A null field is skipped rather than bound, leaving the column NULL.
        if (LessonName != null) {
            stmt.bindString(2, LessonNameConverter.convertToDatabaseValue(LessonName));
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, DescriptionConverter.convertToDatabaseValue(Description));
        }

        String WordList = entity.getWordList();
        if (WordList != null) {
            stmt.bindString(4, WordListConverter.convertToDatabaseValue(WordList));
        }

        String SentenceList = entity.getSentenceList();
        if (SentenceList != null) {
            stmt.bindString(5, SentenceListConverter.convertToDatabaseValue(SentenceList));
        }
        // The three primitive columns are always bound; an unset SortIndex goes in as 0.
        stmt.bindLong(6, entity.getSortIndex());
        stmt.bindLong(7, entity.getUnitId());
        stmt.bindLong(8, entity.getLevelId());

        String WdWordList = entity.getWdWordList();
        if (WdWordList != null) {
            stmt.bindString(9, WdWordListConverter.convertToDatabaseValue(WdWordList));
        }

        String StSentList = entity.getStSentList();
        if (StSentList != null) {
            stmt.bindString(10, StSentListConverter.convertToDatabaseValue(StSentList));
        }

        String RepeatRegex = entity.getRepeatRegex();
        if (RepeatRegex != null) {
            stmt.bindString(11, RepeatRegexConverter.convertToDatabaseValue(RepeatRegex));
        }

        String LastRegex = entity.getLastRegex();
        if (LastRegex != null) {
            stmt.bindString(12, LastRegexConverter.convertToDatabaseValue(LastRegex));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Lesson entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLessonId());

        String LessonName = entity.getLessonName();
        if (LessonName != null) {
            stmt.bindString(2, LessonNameConverter.convertToDatabaseValue(LessonName));
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, DescriptionConverter.convertToDatabaseValue(Description));
        }

        String WordList = entity.getWordList();
        if (WordList != null) {
            stmt.bindString(4, WordListConverter.convertToDatabaseValue(WordList));
        }

        String SentenceList = entity.getSentenceList();
        if (SentenceList != null) {
            stmt.bindString(5, SentenceListConverter.convertToDatabaseValue(SentenceList));
        }
        stmt.bindLong(6, entity.getSortIndex());
        stmt.bindLong(7, entity.getUnitId());
        stmt.bindLong(8, entity.getLevelId());

        String WdWordList = entity.getWdWordList();
        if (WdWordList != null) {
            stmt.bindString(9, WdWordListConverter.convertToDatabaseValue(WdWordList));
        }

        String StSentList = entity.getStSentList();
        if (StSentList != null) {
            stmt.bindString(10, StSentListConverter.convertToDatabaseValue(StSentList));
        }

        String RepeatRegex = entity.getRepeatRegex();
        if (RepeatRegex != null) {
            stmt.bindString(11, RepeatRegexConverter.convertToDatabaseValue(RepeatRegex));
        }

        String LastRegex = entity.getLastRegex();
        if (LastRegex != null) {
            stmt.bindString(12, LastRegexConverter.convertToDatabaseValue(LastRegex));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Yields null for a NULL key column, although this column is declared NOT NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Lesson readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so ordinal k is read at
        // offset + k; with offset 5, LessonName comes from cursor column 6.
        Lesson entity = new Lesson( //
            cursor.getLong(offset + 0), // LessonId
            cursor.isNull(offset + 1) ? null : LessonNameConverter.convertToEntityProperty(cursor.getString(offset + 1)), // LessonName
            cursor.isNull(offset + 2) ? null : DescriptionConverter.convertToEntityProperty(cursor.getString(offset + 2)), // Description
            cursor.isNull(offset + 3) ? null : WordListConverter.convertToEntityProperty(cursor.getString(offset + 3)), // WordList
            cursor.isNull(offset + 4) ? null : SentenceListConverter.convertToEntityProperty(cursor.getString(offset + 4)), // SentenceList
            cursor.getInt(offset + 5), // SortIndex
            cursor.getLong(offset + 6), // UnitId
            cursor.getLong(offset + 7), // LevelId
            cursor.isNull(offset + 8) ? null : WdWordListConverter.convertToEntityProperty(cursor.getString(offset + 8)), // WdWordList
            cursor.isNull(offset + 9) ? null : StSentListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // StSentList
            cursor.isNull(offset + 10) ? null : RepeatRegexConverter.convertToEntityProperty(cursor.getString(offset + 10)), // RepeatRegex
            cursor.isNull(offset + 11) ? null : LastRegexConverter.convertToEntityProperty(cursor.getString(offset + 11)) // LastRegex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Lesson entity, int offset) {
        entity.setLessonId(cursor.getLong(offset + 0));
        entity.setLessonName(cursor.isNull(offset + 1) ? null : LessonNameConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setDescription(cursor.isNull(offset + 2) ? null : DescriptionConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setWordList(cursor.isNull(offset + 3) ? null : WordListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setSentenceList(cursor.isNull(offset + 4) ? null : SentenceListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setSortIndex(cursor.getInt(offset + 5));
        entity.setUnitId(cursor.getLong(offset + 6));
        entity.setLevelId(cursor.getLong(offset + 7));
        entity.setWdWordList(cursor.isNull(offset + 8) ? null : WdWordListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setStSentList(cursor.isNull(offset + 9) ? null : StSentListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setRepeatRegex(cursor.isNull(offset + 10) ? null : RepeatRegexConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setLastRegex(cursor.isNull(offset + 11) ? null : LastRegexConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Lesson entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite row id equals LessonId, so copying it back
        // keeps the object matched to its stored row.
        entity.setLessonId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Lesson entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLessonId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Lesson entity) {
        // Throws on every call; a primitive long key has no null state that would tell whether it
        // was ever set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that Lesson objects may be changed in place, as the readEntity form
        // that takes an entity does.
        return true;
    }

}
