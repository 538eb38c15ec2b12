/*
 * Moves Word objects into and out of rows of the Word SQLite table for greenDAO's AbstractDao,
 * keyed by WordId. Eight text columns each pass through their own StringConverter:
 * convertToDatabaseValue on write, and convertToEntityProperty on read. WordId and WordType are
 * bound and read as plain numbers. All ten columns are addressed by position, and the same order
 * is shared by Properties, createTable, both bindValues overloads and both readEntity methods, so
 * any column change must be made in all of them at once.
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
 * DAO for table "Word".
 */
public class WordDao extends AbstractDao<Word, Long> {

    public static final String TABLENAME = "Word";

    /**
     * Properties of entity Word.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 with the true flag marks the primary key. Position p is read at cursor offset
         * + p and bound at index p + 1, so Melletia at 9 is read from offset + 9 and bound to
         * parameter 10.
         */
        public final static Property WordId = new Property(0, long.class, "WordId", true, "WordId");
        public final static Property Word = new Property(1, String.class, "Word", false, "Word");
        public final static Property WordType = new Property(2, int.class, "WordType", false, "WordType");
        public final static Property Translations = new Property(3, String.class, "Translations", false, "Translations");
        public final static Property Luoma = new Property(4, String.class, "Luoma", false, "Luoma");
        public final static Property Zhuyin = new Property(5, String.class, "Zhuyin", false, "Zhuyin");
        public final static Property Explanation = new Property(6, String.class, "Explanation", false, "Explanation");
        public final static Property MainPic = new Property(7, String.class, "MainPic", false, "MainPic");
        public final static Property Pos = new Property(8, String.class, "Pos", false, "Pos");
        public final static Property Melletia = new Property(9, String.class, "Melletia", false, "Melletia");
    }

    /**
     * Each text column has its own converter instance. A value is only converted when it is
     * non-null, so no converter is ever handed null by this DAO.
     */
    private final StringConverter WordConverter = new StringConverter();
    private final StringConverter TranslationsConverter = new StringConverter();
    private final StringConverter LuomaConverter = new StringConverter();
    private final StringConverter ZhuyinConverter = new StringConverter();
    private final StringConverter ExplanationConverter = new StringConverter();
    private final StringConverter MainPicConverter = new StringConverter();
    private final StringConverter PosConverter = new StringConverter();
    private final StringConverter MelletiaConverter = new StringConverter();

    public WordDao(DaoConfig config) {
        super(config);
    }

    public WordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL reads CREATE TABLE IF NOT EXISTS, so creating over an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WordId is INTEGER PRIMARY KEY, which SQLite treats as the rowid. WordType is NOT NULL to
        // match the primitive int; every text column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Word\" (" + //
                "\"WordId\" INTEGER PRIMARY KEY NOT NULL," + // 0: WordId
                "\"Word\" TEXT," + // 1: Word
                "\"WordType\" INTEGER NOT NULL," + // 2: WordType
                "\"Translations\" TEXT," + // 3: Translations
                "\"Luoma\" TEXT," + // 4: Luoma
                "\"Zhuyin\" TEXT," + // 5: Zhuyin
                "\"Explanation\" TEXT," + // 6: Explanation
                "\"MainPic\" TEXT," + // 7: MainPic
                "\"Pos\" TEXT," + // 8: Pos
                "\"Melletia\" TEXT);"); // 9: Melletia
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Word\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Word entity) {
        // Clears bindings kept from an earlier use of the statement. Without it, a null field
        // skipped below would keep the previous Word's value instead of being stored as NULL.
        stmt.clearBindings();
        // The key is always bound, so an unset WordId is written as 0 rather than left for SQLite
        // to choose.
        stmt.bindLong(1, entity.getWordId());

        String Word = entity.getWord();
        if (Word != null) {
            // Null text is left unbound and stored as NULL; otherwise the converted form is
            // stored.
            stmt.bindString(2, WordConverter.convertToDatabaseValue(Word));
        }
        // WordType sits between two text columns and is always bound, because the entity holds it
        // as a primitive int.
        stmt.bindLong(3, entity.getWordType());

        String Translations = entity.getTranslations();
        if (Translations != null) {
            stmt.bindString(4, TranslationsConverter.convertToDatabaseValue(Translations));
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(5, LuomaConverter.convertToDatabaseValue(Luoma));
        }

        String Zhuyin = entity.getZhuyin();
        if (Zhuyin != null) {
            stmt.bindString(6, ZhuyinConverter.convertToDatabaseValue(Zhuyin));
        }

        String Explanation = entity.getExplanation();
        if (Explanation != null) {
            stmt.bindString(7, ExplanationConverter.convertToDatabaseValue(Explanation));
        }

        String MainPic = entity.getMainPic();
        if (MainPic != null) {
            stmt.bindString(8, MainPicConverter.convertToDatabaseValue(MainPic));
        }

        String Pos = entity.getPos();
        if (Pos != null) {
            stmt.bindString(9, PosConverter.convertToDatabaseValue(Pos));
        }

        String Melletia = entity.getMelletia();
        if (Melletia != null) {
            stmt.bindString(10, MelletiaConverter.convertToDatabaseValue(Melletia));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Word entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; the two must keep
        // identical indexes and converters.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getWordId());

        String Word = entity.getWord();
        if (Word != null) {
            stmt.bindString(2, WordConverter.convertToDatabaseValue(Word));
        }
        stmt.bindLong(3, entity.getWordType());

        String Translations = entity.getTranslations();
        if (Translations != null) {
            stmt.bindString(4, TranslationsConverter.convertToDatabaseValue(Translations));
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(5, LuomaConverter.convertToDatabaseValue(Luoma));
        }

        String Zhuyin = entity.getZhuyin();
        if (Zhuyin != null) {
            stmt.bindString(6, ZhuyinConverter.convertToDatabaseValue(Zhuyin));
        }

        String Explanation = entity.getExplanation();
        if (Explanation != null) {
            stmt.bindString(7, ExplanationConverter.convertToDatabaseValue(Explanation));
        }

        String MainPic = entity.getMainPic();
        if (MainPic != null) {
            stmt.bindString(8, MainPicConverter.convertToDatabaseValue(MainPic));
        }

        String Pos = entity.getPos();
        if (Pos != null) {
            stmt.bindString(9, PosConverter.convertToDatabaseValue(Pos));
        }

        String Melletia = entity.getMelletia();
        if (Melletia != null) {
            stmt.bindString(10, MelletiaConverter.convertToDatabaseValue(Melletia));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only when the key column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Word readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. With offset 4, WordType is read
        // from column 6 and Melletia from column 13. A NULL text column becomes null without
        // calling its converter.
        Word entity = new Word( //
            cursor.getLong(offset + 0), // WordId
            cursor.isNull(offset + 1) ? null : WordConverter.convertToEntityProperty(cursor.getString(offset + 1)), // Word
            cursor.getInt(offset + 2), // WordType
            cursor.isNull(offset + 3) ? null : TranslationsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // Translations
            cursor.isNull(offset + 4) ? null : LuomaConverter.convertToEntityProperty(cursor.getString(offset + 4)), // Luoma
            cursor.isNull(offset + 5) ? null : ZhuyinConverter.convertToEntityProperty(cursor.getString(offset + 5)), // Zhuyin
            cursor.isNull(offset + 6) ? null : ExplanationConverter.convertToEntityProperty(cursor.getString(offset + 6)), // Explanation
            cursor.isNull(offset + 7) ? null : MainPicConverter.convertToEntityProperty(cursor.getString(offset + 7)), // MainPic
            cursor.isNull(offset + 8) ? null : PosConverter.convertToEntityProperty(cursor.getString(offset + 8)), // Pos
            cursor.isNull(offset + 9) ? null : MelletiaConverter.convertToEntityProperty(cursor.getString(offset + 9)) // Melletia
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Word entity, int offset) {
        // Refills an existing Word from the row, using the same positions and converters as the
        // constructor form above.
        entity.setWordId(cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : WordConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setWordType(cursor.getInt(offset + 2));
        entity.setTranslations(cursor.isNull(offset + 3) ? null : TranslationsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setLuoma(cursor.isNull(offset + 4) ? null : LuomaConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setZhuyin(cursor.isNull(offset + 5) ? null : ZhuyinConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setExplanation(cursor.isNull(offset + 6) ? null : ExplanationConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setMainPic(cursor.isNull(offset + 7) ? null : MainPicConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setPos(cursor.isNull(offset + 8) ? null : PosConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setMelletia(cursor.isNull(offset + 9) ? null : MelletiaConverter.convertToEntityProperty(cursor.getString(offset + 9)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Word entity, long rowId) {
        // Stores the insert's rowid in WordId, which for an INTEGER PRIMARY KEY column is the same
        // value.
        entity.setWordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Word entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getWordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Word entity) {
        // Any call throws UnsupportedOperationException for this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Word objects may be changed after insert, as
        // updateKeyAfterInsert does.
        return true;
    }

}
