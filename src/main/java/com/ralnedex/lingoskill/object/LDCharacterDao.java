/*
 * Maps LDCharacter objects to the eight-column LDCharacter table through greenDAO's AbstractDao,
 * keyed by a long CharId. createTable and dropTable manage the schema. The bindValues overloads
 * copy an entity's fields into a statement, and readKey and the readEntity overloads copy a cursor
 * row back. Each of the seven text columns passes through its own StringConverter. All mapping is
 * positional, so column order, Property ordinals, bind indexes and cursor offsets must stay
 * aligned. LDCharacter's optionList has no column here and never passes through this class.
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
 * DAO for table "LDCharacter".
 */
public class LDCharacterDao extends AbstractDao<LDCharacter, Long> {

    /**
     * Also written literally in createTable and dropTable; a rename must change all three places.
     */
    public static final String TABLENAME = "LDCharacter";

    /**
     * Properties of entity LDCharacter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag: CharId is cursor column offset+0 and bind parameter
         * 1.
         */
        public final static Property CharId = new Property(0, long.class, "CharId", true, "CharId");
        public final static Property Character = new Property(1, String.class, "Character", false, "Character");
        public final static Property Zhuyin = new Property(2, String.class, "Zhuyin", false, "Zhuyin");
        public final static Property Translations = new Property(3, String.class, "Translations", false, "Translations");
        /**
         * Shows the off-by-one between ordinals and bind indexes: PartDirection is ordinal and
         * column 4 but bind parameter 5.
         */
        public final static Property PartDirection = new Property(4, String.class, "PartDirection", false, "PartDirection");
        public final static Property Luoma = new Property(5, String.class, "Luoma", false, "Luoma");
        public final static Property Pinyin = new Property(6, String.class, "Pinyin", false, "Pinyin");
        /**
         * The last property, ordinal 7, is bound as parameter 8; adding a column means appending
         * ordinal 8 and parameter 9.
         */
        public final static Property AudioName = new Property(7, String.class, "AudioName", false, "AudioName");
    }

    /**
     * There are seven converters, one per text column, and each is applied to its own column on
     * both write and read.
     */
    private final StringConverter CharacterConverter = new StringConverter();
    private final StringConverter ZhuyinConverter = new StringConverter();
    private final StringConverter TranslationsConverter = new StringConverter();
    private final StringConverter PartDirectionConverter = new StringConverter();
    private final StringConverter LuomaConverter = new StringConverter();
    private final StringConverter PinyinConverter = new StringConverter();
    private final StringConverter AudioNameConverter = new StringConverter();

    public LDCharacterDao(DaoConfig config) {
        super(config);
    }

    public LDCharacterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this again on an existing table does nothing; with false,
        // the second CREATE fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the eight persisted fields have columns; optionList is kept in memory only.
        db.execSQL("CREATE TABLE " + constraint + "\"LDCharacter\" (" + //
                "\"CharId\" INTEGER PRIMARY KEY NOT NULL," + // 0: CharId
                "\"Character\" TEXT," + // 1: Character
                "\"Zhuyin\" TEXT," + // 2: Zhuyin
                "\"Translations\" TEXT," + // 3: Translations
                "\"PartDirection\" TEXT," + // 4: PartDirection
                "\"Luoma\" TEXT," + // 5: Luoma
                "\"Pinyin\" TEXT," + // 6: Pinyin
                "\"AudioName\" TEXT);"); // 7: AudioName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LDCharacter\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LDCharacter entity) {
        // Resets every parameter to NULL, so each text field skipped below stores NULL rather than
        // a value bound for an earlier entity.
        stmt.clearBindings();
        // CharId is a primitive long and is always bound.
        stmt.bindLong(1, entity.getCharId());

        String Character = entity.getCharacter();
        // A null Character is left unbound, giving NULL in the nullable TEXT column; the same rule
        // applies to each text field below.
        if (Character != null) {
            stmt.bindString(2, CharacterConverter.convertToDatabaseValue(Character));
        }

        String Zhuyin = entity.getZhuyin();
        if (Zhuyin != null) {
            stmt.bindString(3, ZhuyinConverter.convertToDatabaseValue(Zhuyin));
        }

        String Translations = entity.getTranslations();
        if (Translations != null) {
            stmt.bindString(4, TranslationsConverter.convertToDatabaseValue(Translations));
        }

        String PartDirection = entity.getPartDirection();
        if (PartDirection != null) {
            stmt.bindString(5, PartDirectionConverter.convertToDatabaseValue(PartDirection));
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(6, LuomaConverter.convertToDatabaseValue(Luoma));
        }

        String Pinyin = entity.getPinyin();
        if (Pinyin != null) {
            stmt.bindString(7, PinyinConverter.convertToDatabaseValue(Pinyin));
        }

        String AudioName = entity.getAudioName();
        if (AudioName != null) {
            // Parameter 8 is the last one; its number must equal the column count declared in
            // createTable.
            stmt.bindString(8, AudioNameConverter.convertToDatabaseValue(AudioName));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LDCharacter entity) {
        // Makes the same bindings as the DatabaseStatement overload; when a column is added or
        // reordered, both must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCharId());

        String Character = entity.getCharacter();
        if (Character != null) {
            stmt.bindString(2, CharacterConverter.convertToDatabaseValue(Character));
        }

        String Zhuyin = entity.getZhuyin();
        if (Zhuyin != null) {
            stmt.bindString(3, ZhuyinConverter.convertToDatabaseValue(Zhuyin));
        }

        String Translations = entity.getTranslations();
        if (Translations != null) {
            stmt.bindString(4, TranslationsConverter.convertToDatabaseValue(Translations));
        }

        String PartDirection = entity.getPartDirection();
        if (PartDirection != null) {
            stmt.bindString(5, PartDirectionConverter.convertToDatabaseValue(PartDirection));
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(6, LuomaConverter.convertToDatabaseValue(Luoma));
        }

        String Pinyin = entity.getPinyin();
        if (Pinyin != null) {
            stmt.bindString(7, PinyinConverter.convertToDatabaseValue(Pinyin));
        }

        String AudioName = entity.getAudioName();
        if (AudioName != null) {
            stmt.bindString(8, AudioNameConverter.convertToDatabaseValue(AudioName));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the entity's first column in the cursor; with offset 5, the key comes from
        // column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LDCharacter readEntity(Cursor cursor, int offset) {
        // Arguments follow the LDCharacter constructor order. With offset 0, Character is column 1
        // and AudioName is column 7. NULL columns become null without calling the converter, and
        // optionList stays null.
        LDCharacter entity = new LDCharacter( //
            cursor.getLong(offset + 0), // CharId
            cursor.isNull(offset + 1) ? null : CharacterConverter.convertToEntityProperty(cursor.getString(offset + 1)), // Character
            cursor.isNull(offset + 2) ? null : ZhuyinConverter.convertToEntityProperty(cursor.getString(offset + 2)), // Zhuyin
            cursor.isNull(offset + 3) ? null : TranslationsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // Translations
            cursor.isNull(offset + 4) ? null : PartDirectionConverter.convertToEntityProperty(cursor.getString(offset + 4)), // PartDirection
            cursor.isNull(offset + 5) ? null : LuomaConverter.convertToEntityProperty(cursor.getString(offset + 5)), // Luoma
            cursor.isNull(offset + 6) ? null : PinyinConverter.convertToEntityProperty(cursor.getString(offset + 6)), // Pinyin
            cursor.isNull(offset + 7) ? null : AudioNameConverter.convertToEntityProperty(cursor.getString(offset + 7)) // AudioName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LDCharacter entity, int offset) {
        // Refills an existing object in place. optionList is not set here, so any option list
        // already attached to the entity survives the refresh.
        entity.setCharId(cursor.getLong(offset + 0));
        entity.setCharacter(cursor.isNull(offset + 1) ? null : CharacterConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setZhuyin(cursor.isNull(offset + 2) ? null : ZhuyinConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setTranslations(cursor.isNull(offset + 3) ? null : TranslationsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setPartDirection(cursor.isNull(offset + 4) ? null : PartDirectionConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setLuoma(cursor.isNull(offset + 5) ? null : LuomaConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setPinyin(cursor.isNull(offset + 6) ? null : PinyinConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setAudioName(cursor.isNull(offset + 7) ? null : AudioNameConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }

    @Override
    protected final Long updateKeyAfterInsert(LDCharacter entity, long rowId) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so a rowId of 17 is written back as
        // CharId 17.
        entity.setCharId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LDCharacter entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getCharId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LDCharacter entity) {
        // CharId is a primitive long and cannot be absent, so this DAO does not support hasKey and
        // throws for every caller.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to run update operations on LDCharacter entities.
        return true;
    }

}
