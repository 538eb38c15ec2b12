/*
 * Maps VideoLessonProgress objects to the VideoLessonProgress SQLite table for greenDAO: static
 * helpers create and drop the table, bindValues writes an entity into statement slots 1 to 3, and
 * readEntity rebuilds one from cursor columns offset to offset+2. The column order id, progress,
 * hasFinished is shared by the CREATE statement, the bind indexes, the cursor offsets and
 * Properties, so all four must change together.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class VideoLessonProgressDao extends AbstractDao<VideoLessonProgress, Long> {

    public static final String TABLENAME = "VideoLessonProgress";

    public VideoLessonProgressDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public VideoLessonProgressDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does not
        // fail when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so a row inserted without an
        // id is given one.
        db.execSQL("CREATE TABLE " + constraint + "\"VideoLessonProgress\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"progress\" REAL," + // 1: progress
                "\"hasFinished\" INTEGER);"); // 2: hasFinished
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = (new StringBuilder()).append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"VideoLessonProgress\"").toString();
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideoLessonProgress entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings; a null
        // field is skipped and so stays SQL NULL instead of carrying over the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float progress = entity.getProgress();
        if (progress != null) {
            // The Float widens to double here, so a progress of 0.5f is stored as the REAL 0.5.
            stmt.bindDouble(2, progress);
        }

        Boolean hasFinished = entity.getHasFinished();
        if (hasFinished != null) {
            // Booleans are stored as integers: true becomes 1 and false becomes 0.
            stmt.bindLong(3, hasFinished ? 1L : 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement; keep
     * the two overloads in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, VideoLessonProgress entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(2, progress);
        }

        Boolean hasFinished = entity.getHasFinished();
        if (hasFinished != null) {
            stmt.bindLong(3, hasFinished ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row slice that starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoLessonProgress readEntity(Cursor cursor, int offset) {
        // Each nullable column maps back to null, so a row saved with null fields reads back with
        // the same nulls.
        VideoLessonProgress entity = new VideoLessonProgress( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // progress
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // hasFinished
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, using the same column mapping as the constructing
     * overload.
     */
    @Override
    public void readEntity(Cursor cursor, VideoLessonProgress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgress(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setHasFinished(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    @Override
    public final Long updateKeyAfterInsert(VideoLessonProgress entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so an entity inserted without an
        // id holds its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoLessonProgress entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoLessonProgress entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity VideoLessonProgress.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * the ordinals match the cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Progress = new Property(1, Float.class, "progress", false, "progress");
        public final static Property HasFinished = new Property(2, Boolean.class, "hasFinished", false, "hasFinished");
    }

}
