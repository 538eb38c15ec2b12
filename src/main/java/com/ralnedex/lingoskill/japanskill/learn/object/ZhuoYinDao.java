/*
 * Maps ZhuoYin objects to rows of the ZhuoYin table for greenDAO: a long primary key in column Id
 * plus three text columns, each passed through its own StringConverter on write and on read. The
 * two bindValues methods fill insert and update statements, and the readEntity methods build or
 * refill objects from a cursor starting at a given column offset. Because of this, the column
 * order in Properties must match the bind indices and cursor offsets used below. After an insert,
 * the new row id is written back into the entity.
 */
package com.ralnedex.lingoskill.japanskill.learn.object;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.common.data.db.converter.StringConverter;

import com.ralnedex.lingoskill.object.DaoSession;
import com.ralnedex.lingoskill.object.ZhuoYin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ZhuoYinDao extends AbstractDao<ZhuoYin, Long> {
    public static final String TABLENAME = "ZhuoYin";

    /**
     * Column metadata: each ordinal (0 to 3) is the cursor offset used by the read methods, and
     * the ordinal plus one is the bind index used by bindValues; Id is the primary key.
     */
    public static class Properties {
        public static final Property Id = new Property(0, long.class, "id", true, "Id");
        public static final Property Ping = new Property(1, String.class, "Ping", false, "Ping");
        public static final Property Pian = new Property(2, String.class, "Pian", false, "Pian");
        public static final Property LuoMa = new Property(3, String.class, "LuoMa", false, "LuoMa");
    }

    /**
     * There is one converter per text column, and writes and reads use the same instance, so a
     * value goes out through convertToDatabaseValue and comes back through
     * convertToEntityProperty.
     */
    public final StringConverter PingConverter = new StringConverter();
    public final StringConverter PianConverter = new StringConverter();
    public final StringConverter LuoMaConverter = new StringConverter();

    public ZhuoYinDao(DaoConfig config) {
        super(config);
    }

    public ZhuoYinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ZhuoYin entity) {
        // Clearing first matters because null fields are skipped below, so they end up bound as
        // NULL; without it, a reused statement would keep the previous entity's value at that
        // index.
        stmt.clearBindings();

        // The key is bound unconditionally at index 1; only the three strings are checked for
        // null.
        stmt.bindLong(1, entity.getId());

        String Ping = entity.getPing();
        if (Ping != null) {
            stmt.bindString(2, PingConverter.convertToDatabaseValue(Ping));
        }

        String Pian = entity.getPian();
        if (Pian != null) {
            stmt.bindString(3, PianConverter.convertToDatabaseValue(Pian));
        }

        String LuoMa = entity.getLuoMa();
        if (LuoMa != null) {
            stmt.bindString(4, LuoMaConverter.convertToDatabaseValue(LuoMa));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ZhuoYin entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());

        String Ping = entity.getPing();
        if (Ping != null) {
            stmt.bindString(2, PingConverter.convertToDatabaseValue(Ping));
        }

        String Pian = entity.getPian();
        if (Pian != null) {
            stmt.bindString(3, PianConverter.convertToDatabaseValue(Pian));
        }

        String LuoMa = entity.getLuoMa();
        if (LuoMa != null) {
            stmt.bindString(4, LuoMaConverter.convertToDatabaseValue(LuoMa));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that begins at offset.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ZhuoYin readEntity(Cursor cursor, int offset) {
        // A SQL NULL in a text column gives a null field without calling the converter; otherwise
        // the stored string is converted back.
        ZhuoYin entity = new ZhuoYin( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : PingConverter.convertToEntityProperty(cursor.getString(offset + 1)), // Ping
                cursor.isNull(offset + 2) ? null : PianConverter.convertToEntityProperty(cursor.getString(offset + 2)), // Pian
                cursor.isNull(offset + 3) ? null : LuoMaConverter.convertToEntityProperty(cursor.getString(offset + 3)) // LuoMa
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ZhuoYin entity, int offset) {
        // Refills an existing object in place, with the same null handling as the constructor path
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPing(cursor.isNull(offset + 1) ? null : PingConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setPian(cursor.isNull(offset + 2) ? null : PianConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setLuoMa(cursor.isNull(offset + 3) ? null : LuoMaConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(ZhuoYin entity, long rowId) {
        // Copies the SQLite row id into the entity so it carries its new key; for example, an
        // insert that returns row 42 leaves getId() at 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ZhuoYin entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ZhuoYin entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
