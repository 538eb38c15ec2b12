/*
 * Maps KOChar objects to the KOChar SQLite table for greenDAO. Writing goes through bindValues,
 * and reading goes through readKey and the two readEntity methods. All of them share one column
 * order: CharId, Character, CharType, Luoma, CharPath, Melletia. CharId is the only non-text
 * column and the only one that cannot be NULL. The five text columns each go through a
 * StringConverter, but only for values that are not null.
 */
package com.ralnedex.lingoskill.koreanskill.object.learn;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.common.data.db.converter.StringConverter;

import com.ralnedex.lingoskill.object.KOChar;

import com.ralnedex.lingoskill.object.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KOChar".
 */
public class KOCharDao extends AbstractDao<KOChar, Long> {

    public static final String TABLENAME = "KOChar";

    /**
     * Properties of entity KOChar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match both the CREATE TABLE column order and the cursor offsets used in
         * readEntity. The true flag on CharId marks the primary key.
         */
        public final static Property CharId = new Property(0, long.class, "CharId", true, "CharId");
        public final static Property Character = new Property(1, String.class, "Character", false, "Character");
        public final static Property CharType = new Property(2, String.class, "CharType", false, "CharType");
        public final static Property Luoma = new Property(3, String.class, "Luoma", false, "Luoma");
        public final static Property CharPath = new Property(4, String.class, "CharPath", false, "CharPath");
        public final static Property Melletia = new Property(5, String.class, "Melletia", false, "Melletia");
    }

    /**
     * Each text column has its own converter instance, used both in bindValues and in readEntity.
     */
    private final StringConverter CharacterConverter = new StringConverter();
    private final StringConverter CharTypeConverter = new StringConverter();
    private final StringConverter LuomaConverter = new StringConverter();
    private final StringConverter CharPathConverter = new StringConverter();
    private final StringConverter MelletiaConverter = new StringConverter();

    public KOCharDao(DaoConfig config) {
        super(config);
    }

    public KOCharDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing false gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CharId INTEGER PRIMARY KEY makes it the table's row id; every other column allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"KOChar\" (" + //
                "\"CharId\" INTEGER PRIMARY KEY NOT NULL," + // 0: CharId
                "\"Character\" TEXT," + // 1: Character
                "\"CharType\" TEXT," + // 2: CharType
                "\"Luoma\" TEXT," + // 3: Luoma
                "\"CharPath\" TEXT," + // 4: CharPath
                "\"Melletia\" TEXT);"); // 5: Melletia
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KOChar\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KOChar entity) {
        // Bindings are cleared first so that any text field that is null here is stored as NULL,
        // not as a value bound for an earlier entity.
        stmt.clearBindings();
        // Each property binds at its ordinal plus one, because statement parameters count from 1.
        // CharId is parameter 1, and Melletia, ordinal 5, is parameter 6.
        stmt.bindLong(1, entity.getCharId());

        // A null Character skips both the converter and the bind, leaving parameter 2 as NULL.
        String Character = entity.getCharacter();
        if (Character != null) {
            stmt.bindString(2, CharacterConverter.convertToDatabaseValue(Character));
        }

        String CharType = entity.getCharType();
        if (CharType != null) {
            stmt.bindString(3, CharTypeConverter.convertToDatabaseValue(CharType));
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(4, LuomaConverter.convertToDatabaseValue(Luoma));
        }

        String CharPath = entity.getCharPath();
        if (CharPath != null) {
            stmt.bindString(5, CharPathConverter.convertToDatabaseValue(CharPath));
        }

        String Melletia = entity.getMelletia();
        if (Melletia != null) {
            stmt.bindString(6, MelletiaConverter.convertToDatabaseValue(Melletia));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KOChar entity) {
        // Same six bindings as the DatabaseStatement form, for the platform SQLiteStatement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCharId());

        String Character = entity.getCharacter();
        if (Character != null) {
            stmt.bindString(2, CharacterConverter.convertToDatabaseValue(Character));
        }

        String CharType = entity.getCharType();
        if (CharType != null) {
            stmt.bindString(3, CharTypeConverter.convertToDatabaseValue(CharType));
        }

        String Luoma = entity.getLuoma();
        if (Luoma != null) {
            stmt.bindString(4, LuomaConverter.convertToDatabaseValue(Luoma));
        }

        String CharPath = entity.getCharPath();
        if (CharPath != null) {
            stmt.bindString(5, CharPathConverter.convertToDatabaseValue(CharPath));
        }

        String Melletia = entity.getMelletia();
        if (Melletia != null) {
            stmt.bindString(6, MelletiaConverter.convertToDatabaseValue(Melletia));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL CharId column rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public KOChar readEntity(Cursor cursor, int offset) {
        // Every column is read at offset plus its ordinal. With offset 0, CharId comes from column
        // 0 and Melletia from column 5; with offset 6, they come from columns 6 and 11.
        KOChar entity = new KOChar( //
            cursor.getLong(offset + 0), // CharId
            cursor.isNull(offset + 1) ? null : CharacterConverter.convertToEntityProperty(cursor.getString(offset + 1)), // Character
            cursor.isNull(offset + 2) ? null : CharTypeConverter.convertToEntityProperty(cursor.getString(offset + 2)), // CharType
            cursor.isNull(offset + 3) ? null : LuomaConverter.convertToEntityProperty(cursor.getString(offset + 3)), // Luoma
            cursor.isNull(offset + 4) ? null : CharPathConverter.convertToEntityProperty(cursor.getString(offset + 4)), // CharPath
            cursor.isNull(offset + 5) ? null : MelletiaConverter.convertToEntityProperty(cursor.getString(offset + 5)) // Melletia
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KOChar entity, int offset) {
        // Overwrites all six fields of the given object, setting null on any text field whose
        // column is NULL.
        entity.setCharId(cursor.getLong(offset + 0));
        entity.setCharacter(cursor.isNull(offset + 1) ? null : CharacterConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCharType(cursor.isNull(offset + 2) ? null : CharTypeConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setLuoma(cursor.isNull(offset + 3) ? null : LuomaConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setCharPath(cursor.isNull(offset + 4) ? null : CharPathConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setMelletia(cursor.isNull(offset + 5) ? null : MelletiaConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }

    @Override
    protected final Long updateKeyAfterInsert(KOChar entity, long rowId) {
        // Stores the database row id in CharId. Since CharId is the row id column, the two are the
        // same value.
        entity.setCharId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KOChar entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getCharId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KOChar entity) {
        // Always throws, because the key is a primitive long and so is never absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
