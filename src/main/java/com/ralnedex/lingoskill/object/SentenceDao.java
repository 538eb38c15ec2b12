/*
 * Maps Sentence objects to the Sentence table for greenDAO, keyed by the integer SentenceId. Each
 * text column goes through its own StringConverter when bound and again when read, so stored
 * values are in the converter's database form and turn back into entity form on load. Null values
 * skip the converter in both directions. The Properties ordinals 0 to 5 fix the column order that
 * createTable, both bindValues overloads and both readEntity overloads follow. sentWords is not
 * stored.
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
 * DAO for table "Sentence".
 */
public class SentenceDao extends AbstractDao<Sentence, Long> {

    public static final String TABLENAME = "Sentence";

    /**
     * Properties of entity Sentence.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SentenceId = new Property(0, long.class, "SentenceId", true, "SentenceId");
        public final static Property Sentence = new Property(1, String.class, "Sentence", false, "Sentence");
        public final static Property Translations = new Property(2, String.class, "Translations", false, "Translations");
        public final static Property WordList = new Property(3, String.class, "WordList", false, "WordList");
        public final static Property Luoma = new Property(4, String.class, "Luoma", false, "Luoma");
        public final static Property Zhuyin = new Property(5, String.class, "Zhuyin", false, "Zhuyin");
    }

    /**
     * One converter per text column, each used only for that column's writes and reads.
     */
    private final StringConverter SentenceConverter = new StringConverter();
    private final StringConverter TranslationsConverter = new StringConverter();
    private final StringConverter WordListConverter = new StringConverter();
    private final StringConverter LuomaConverter = new StringConverter();
    private final StringConverter ZhuyinConverter = new StringConverter();

    public SentenceDao(DaoConfig config) {
        super(config);
    }

    public SentenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SentenceId is INTEGER PRIMARY KEY, so SQLite treats it as the row id. It is NOT NULL as
        // the primitive long requires, while the five text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Sentence\" (" + //
                "\"SentenceId\" INTEGER PRIMARY KEY NOT NULL," + // 0: SentenceId
                "\"Sentence\" TEXT," + // 1: Sentence
                "\"Translations\" TEXT," + // 2: Translations
                "\"WordList\" TEXT," + // 3: WordList
                "\"Luoma\" TEXT," + // 4: Luoma
                "\"Zhuyin\" TEXT);"); // 5: Zhuyin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Sentence\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sentence entity) {
        // The statement is reused, so clearing every parameter to NULL first makes a null text
        // field, which is left unbound, land as NULL and not as the previous entity's value.
        stmt.clearBindings();
        // The key is always bound from the primitive long, so a Sentence whose id was never set is
        // written with id 0.
        stmt.bindLong(1, entity.getSentenceId());

        String Sentence = entity.getSentence();
        if (Sentence != null) {
            // The converted value is bound here. It is paired with the convertToEntityProperty
            // call on the same column in readEntity.
            stmt.bindString(2, SentenceConverter.convertToDatabaseValue(Sentence));
        }

        String Translations = entity.getTranslations();
        if (Translations != null) {
            stmt.bindString(3, TranslationsConverter.convertToDatabaseValue(Translations));
        }

        String WordList = entity.getWordList();
        if (WordList != null) {
            stmt.bindString(4, WordListConverter.convertToDatabaseValue(WordList));
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(5, LuomaConverter.convertToDatabaseValue(Luoma));
        }

        String Zhuyin = entity.getZhuyin();
        if (Zhuyin != null) {
            stmt.bindString(6, ZhuyinConverter.convertToDatabaseValue(Zhuyin));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Sentence entity) {
        // Identical to the DatabaseStatement overload, but for a raw SQLiteStatement. Index order,
        // converters and null checks must match it.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSentenceId());

        String Sentence = entity.getSentence();
        if (Sentence != null) {
            stmt.bindString(2, SentenceConverter.convertToDatabaseValue(Sentence));
        }

        String Translations = entity.getTranslations();
        if (Translations != null) {
            stmt.bindString(3, TranslationsConverter.convertToDatabaseValue(Translations));
        }

        String WordList = entity.getWordList();
        if (WordList != null) {
            stmt.bindString(4, WordListConverter.convertToDatabaseValue(WordList));
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(5, LuomaConverter.convertToDatabaseValue(Luoma));
        }

        String Zhuyin = entity.getZhuyin();
        if (Zhuyin != null) {
            stmt.bindString(6, ZhuyinConverter.convertToDatabaseValue(Zhuyin));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is SQL NULL; otherwise the long is boxed.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Sentence readEntity(Cursor cursor, int offset) {
        // Columns are taken from offset onward in ordinal order, so with offset 4, SentenceId is
        // column 4 and Zhuyin is column 9. Each non-null text value passes through its column's
        // converter.
        Sentence entity = new Sentence( //
            cursor.getLong(offset + 0), // SentenceId
            cursor.isNull(offset + 1) ? null : SentenceConverter.convertToEntityProperty(cursor.getString(offset + 1)), // Sentence
            cursor.isNull(offset + 2) ? null : TranslationsConverter.convertToEntityProperty(cursor.getString(offset + 2)), // Translations
            cursor.isNull(offset + 3) ? null : WordListConverter.convertToEntityProperty(cursor.getString(offset + 3)), // WordList
            cursor.isNull(offset + 4) ? null : LuomaConverter.convertToEntityProperty(cursor.getString(offset + 4)), // Luoma
            cursor.isNull(offset + 5) ? null : ZhuyinConverter.convertToEntityProperty(cursor.getString(offset + 5)) // Zhuyin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Sentence entity, int offset) {
        // Overwrites every stored field of an existing entity, the key included, from the same
        // layout; sentWords keeps whatever it held.
        entity.setSentenceId(cursor.getLong(offset + 0));
        entity.setSentence(cursor.isNull(offset + 1) ? null : SentenceConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setTranslations(cursor.isNull(offset + 2) ? null : TranslationsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setWordList(cursor.isNull(offset + 3) ? null : WordListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setLuoma(cursor.isNull(offset + 4) ? null : LuomaConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setZhuyin(cursor.isNull(offset + 5) ? null : ZhuyinConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Sentence entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the inserted rowId is the key, so it is written back to
        // the entity. An insert that gets row id 42 sets SentenceId to 42 and returns 42.
        entity.setSentenceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Sentence entity) {
        if(entity != null) {
            // The primitive id is boxed, so any non-null entity yields a key, which is 0 if the id
            // was never set.
            return entity.getSentenceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Sentence entity) {
        // Throws UnsupportedOperationException for every entity; with a primitive long key, a key
        // value is always present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
