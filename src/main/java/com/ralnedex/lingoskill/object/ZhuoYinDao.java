/*
 * Maps ZhuoYin entities to rows of the ZhuoYin table for greenDAO, with a numeric Id key and three
 * text columns. Each text value is passed through its column's shiftLetters before it is bound for
 * a write, and through decodeValue after it is read from a cursor, so rows hold the shifted form.
 * The Properties ordinals, the statement bind indexes (one higher) and the cursor offsets all
 * follow the same Id, Ping, Pian, LuoMa order, so adding or moving a column means changing all
 * three together.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.cipher.ShiftCipher;
import app.util2.CommonUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ZhuoYinDao extends AbstractDao<ZhuoYin, Long> {

    public static final String TABLENAME = "ZhuoYin";

    /**
     * Properties of entity ZhuoYin.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and each ordinal equals the cursor offset readEntity uses
         * for that column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "Id");
        public final static Property Ping = new Property(1, String.class, "Ping", false, "Ping");
        public final static Property Pian = new Property(2, String.class, "Pian", false, "Pian");
        public final static Property LuoMa = new Property(3, String.class, "LuoMa", false, "LuoMa");
    }

    /**
     * There is one converter per text column, and each serves both writing and reading of its own
     * column only.
     */
    private final ShiftCipher PingConverter = new ShiftCipher();
    private final ShiftCipher PianConverter = new ShiftCipher();
    private final ShiftCipher LuoMaConverter = new ShiftCipher();

    public ZhuoYinDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ZhuoYinDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ZhuoYin entity) {
        // A null entity yields a null key instead of throwing, and otherwise the id is boxed to
        // Long.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ZhuoYin entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Long updateKeyAfterInsert(ZhuoYin entity, long rowId) {
        // Copies the SQLite row id into the entity, so after an insert its id matches the stored
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ZhuoYin entity) {
        // Clearing first matters because a null field is skipped rather than bound, so that
        // parameter becomes NULL instead of keeping a value from a previous entity on a reused
        // statement.
        stmt.clearBindings();
 
        // SQL parameters are 1-based: Id goes to 1, Ping to 2, Pian to 3 and LuoMa to 4.
        stmt.bindLong(1, entity.getId());
 
        String Ping = entity.getPing();
        if (Ping != null) {
            stmt.bindString(2, PingConverter.shiftLetters(Ping));
        }
 
        String Pian = entity.getPian();
        if (Pian != null) {
            stmt.bindString(3, PianConverter.shiftLetters(Pian));
        }
 
        String LuoMa = entity.getLuoMa();
        if (LuoMa != null) {
            stmt.bindString(4, LuoMaConverter.shiftLetters(LuoMa));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void bindValues(SQLiteStatement stmt, ZhuoYin entity) {
        // Binds exactly as the DatabaseStatement overload does, and the two must stay in step.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String Ping = entity.getPing();
        if (Ping != null) {
            stmt.bindString(2, PingConverter.shiftLetters(Ping));
        }
 
        String Pian = entity.getPian();
        if (Pian != null) {
            stmt.bindString(3, PianConverter.shiftLetters(Pian));
        }
 
        String LuoMa = entity.getLuoMa();
        if (LuoMa != null) {
            stmt.bindString(4, LuoMaConverter.shiftLetters(LuoMa));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return CommonUtils.getLongCursor(offset,0,cursor);
    }    
 
    @Override
    public ZhuoYin readEntity(Cursor cursor, int offset) {
        // Reads four consecutive columns starting at offset; a SQL NULL in a text column becomes
        // null without calling decodeValue.
        ZhuoYin entity = new ZhuoYin( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : PingConverter.decodeValue(cursor.getString(offset + 1)), // Ping
            cursor.isNull(offset + 2) ? null : PianConverter.decodeValue(cursor.getString(offset + 2)), // Pian
            cursor.isNull(offset + 3) ? null : LuoMaConverter.decodeValue(cursor.getString(offset + 3)) // LuoMa
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ZhuoYin entity, int offset) {
        // Refills an existing entity in place, with the same mapping and null handling as the
        // other readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPing(cursor.isNull(offset + 1) ? null : PingConverter.decodeValue(cursor.getString(offset + 1)));
        entity.setPian(cursor.isNull(offset + 2) ? null : PianConverter.decodeValue(cursor.getString(offset + 2)));
        entity.setLuoMa(cursor.isNull(offset + 3) ? null : LuoMaConverter.decodeValue(cursor.getString(offset + 3)));
    }
    
}
