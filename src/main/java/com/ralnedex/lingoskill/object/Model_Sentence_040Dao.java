/*
 * Maps Model_Sentence_040 to the table of the same name with four columns, in the order Id,
 * SentenceId, Options, Answer. Properties gives query handles by column, and the entity's static
 * loaders filter on SentenceId through them. bindValues fills a statement's 1-based slots from an
 * entity, and readEntity reads cursor columns starting at an offset. Both bindValues overloads and
 * both readEntity overloads share this one column order, so a change to it must be made in all
 * four.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.util2.CommonUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class Model_Sentence_040Dao extends AbstractDao<Model_Sentence_040, Long> {
    public static final String TABLENAME = "Model_Sentence_040";

    public static class Properties {
        public static final Property Answer;
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; ordinals
         * equal the offsets readEntity adds.
         */
        public static final Property Id = new Property(0, Long.TYPE, "Id", true, "Id");
        public static final Property Options;

        public static final Property SentenceId;

        static {
            // Long.TYPE is the primitive long class, matching the entity's long fields.
            Class cls = Long.TYPE;
            SentenceId = new Property(1, cls, "SentenceId", false, "SentenceId");
            Options = new Property(2, String.class, "Options", false, "Options");
            Answer = new Property(3, cls, "Answer", false, "Answer");
        }
    }

    public Model_Sentence_040Dao(DaoConfig config) {
        super(config);
    }

    public Model_Sentence_040Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement statement, Model_Sentence_040 model_Sentence_040) {
        // Clearing first matters because a null Options skips slot 3; without it, a reused
        // statement would keep the previous entity's string.
        statement.clearBindings();
        statement.bindLong(1, model_Sentence_040.getId());
        statement.bindLong(2, model_Sentence_040.getSentenceId());
        String options = model_Sentence_040.getOptions();
        if (options != null) {
            statement.bindString(3, options);
        }
        statement.bindLong(4, model_Sentence_040.getAnswer());
    }

    @Override
    public final Long updateKeyAfterInsert(Model_Sentence_040 model_Sentence_040, long rowId) {
        model_Sentence_040.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Model_Sentence_040 model_Sentence_040) {
        if (model_Sentence_040 != null) {
            return model_Sentence_040.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(Model_Sentence_040 model_Sentence_040) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Model_Sentence_040 readEntity(Cursor cursor, int offset) {
        // offset lets the row start partway through a wider cursor. Column offset+2 is checked
        // with isNull, so a NULL Options gives null.
        return new Model_Sentence_040(cursor.getLong(offset + 0), cursor.getLong(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.getLong(offset + 3));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return CommonUtils.getLongCursor(offset, 0, cursor);
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Model_Sentence_040 entity) {
        statement.clearBindings();
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSentenceId());
        String options = entity.getOptions();
        if (options != null) {
            statement.bindString(3, options);
        }
        statement.bindLong(4, entity.getAnswer());
    }

    @Override
    public void readEntity(Cursor cursor, Model_Sentence_040 model_Sentence_040, int offset) {
        model_Sentence_040.setId(cursor.getLong(offset + 0));
        model_Sentence_040.setSentenceId(cursor.getLong(offset + 1));
        model_Sentence_040.setOptions(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        model_Sentence_040.setAnswer(cursor.getLong(offset + 3));
    }
}
