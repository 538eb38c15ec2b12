/*
 * Maps Achievement objects to rows of the SQLite table Achievement through greenDAO's AbstractDao,
 * using the lan string as primary key. One fixed column order, 0 to 16, ties everything together:
 * Properties declares it, createTable builds the columns in it, bindValues writes fields to
 * statement positions one higher, and both readEntity methods read columns at cursor offset plus
 * that ordinal. Booleans travel as INTEGER 1 or 0, and nullable columns become null fields. Adding
 * or moving a column therefore means changing all of these places together.
 */
package com.ralnedex.lingoskill.object;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Achievement".
 */
public class AchievementDao extends AbstractDao<Achievement, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "Achievement";

    /**
     * Properties of entity Achievement, used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * only lan sets the flag, and the ordinal fixes both the cursor column and the bind
         * position.
         */
        public final static Property Lan = new Property(0, String.class, "lan", true, "lan");
        public final static Property Main = new Property(1, String.class, "main", false, "main");
        public final static Property Main_tt = new Property(2, String.class, "main_tt", false, "main_tt");
        public final static Property Exam = new Property(3, String.class, "exam", false, "exam");
        public final static Property Score_kaohe = new Property(4, String.class, "score_kaohe", false, "score_kaohe");
        public final static Property Stars = new Property(5, String.class, "stars", false, "stars");
        public final static Property Daily = new Property(6, String.class, "daily", false, "daily");
        public final static Property Learningseconds = new Property(7, int.class, "learningseconds", false, "learningseconds");
        public final static Property Medals = new Property(8, String.class, "medals", false, "medals");
        public final static Property Continuedays = new Property(9, String.class, "continuedays", false, "continuedays");
        public final static Property Pron = new Property(10, int.class, "pron", false, "pron");
        /**
         * Boolean properties map to INTEGER NOT NULL columns holding 1 or 0.
         */
        public final static Property IsStartDownload = new Property(11, boolean.class, "isStartDownload", false, "isStartDownload");
        /**
         * Long rather than long, matching the one nullable INTEGER column.
         */
        public final static Property CurrentEnteredUnitId = new Property(12, Long.class, "currentEnteredUnitId", false, "currentEnteredUnitId");
        public final static Property FlashCardFocusUnit = new Property(13, String.class, "flashCardFocusUnit", false, "flashCardFocusUnit");
        public final static Property FlashCardIsLearnChar = new Property(14, boolean.class, "flashCardIsLearnChar", false, "flashCardIsLearnChar");
        public final static Property FlashCardIsLearnWord = new Property(15, boolean.class, "flashCardIsLearnWord", false, "flashCardIsLearnWord");
        public final static Property FlashCardIsLearnSent = new Property(16, boolean.class, "flashCardIsLearnSent", false, "flashCardIsLearnSent");
    }


    /**
     * Used when the DAO has no session; the second constructor also hands a DaoSession to
     * AbstractDao.
     */
    public AchievementDao(DaoConfig config) {
        super(config);
    }

    public AchievementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on a database that already has the
        // table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns are exactly those backed by primitives, which bindValues always
        // binds; lan is also NOT NULL, so inserting an entity whose lan is null leaves position 1
        // as NULL and the insert is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"Achievement\" (" +
                "\"lan\" TEXT PRIMARY KEY NOT NULL ," + // 0: lan
                "\"main\" TEXT," + // 1: main
                "\"main_tt\" TEXT," + // 2: main_tt
                "\"exam\" TEXT," + // 3: exam
                "\"score_kaohe\" TEXT," + // 4: score_kaohe
                "\"stars\" TEXT," + // 5: stars
                "\"daily\" TEXT," + // 6: daily
                "\"learningseconds\" INTEGER NOT NULL ," + // 7: learningseconds
                "\"medals\" TEXT," + // 8: medals
                "\"continuedays\" TEXT," + // 9: continuedays
                "\"pron\" INTEGER NOT NULL ," + // 10: pron
                "\"isStartDownload\" INTEGER NOT NULL ," + // 11: isStartDownload
                "\"currentEnteredUnitId\" INTEGER," + // 12: currentEnteredUnitId
                "\"flashCardFocusUnit\" TEXT," + // 13: flashCardFocusUnit
                "\"flashCardIsLearnChar\" INTEGER NOT NULL ," + // 14: flashCardIsLearnChar
                "\"flashCardIsLearnWord\" INTEGER NOT NULL ," + // 15: flashCardIsLearnWord
                "\"flashCardIsLearnSent\" INTEGER NOT NULL );"); // 16: flashCardIsLearnSent
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does not raise an error.
        String sql = new StringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"Achievement\"").toString();
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Achievement entity) {
        // Clearing first makes any value skipped below NULL, instead of whatever was bound for an
        // earlier entity if this statement was used before.
        stmt.clearBindings();

        // Bind positions are 1-based, one higher than the Property ordinal: lan at ordinal 0 binds
        // to 1, and flashCardIsLearnSent at 16 binds to 17.
        String lan = entity.getLan();
        if (lan != null) {
            stmt.bindString(1, lan);
        }
 
        String main = entity.getMain();
        if (main != null) {
            stmt.bindString(2, main);
        }
 
        String main_tt = entity.getMain_tt();
        if (main_tt != null) {
            stmt.bindString(3, main_tt);
        }
 
        String exam = entity.getExam();
        if (exam != null) {
            stmt.bindString(4, exam);
        }
 
        String score_kaohe = entity.getScore_kaohe();
        if (score_kaohe != null) {
            stmt.bindString(5, score_kaohe);
        }
 
        String stars = entity.getStars();
        if (stars != null) {
            stmt.bindString(6, stars);
        }
 
        String daily = entity.getDaily();
        if (daily != null) {
            stmt.bindString(7, daily);
        }
        // Primitive fields are bound unconditionally, which the NOT NULL columns require.
        stmt.bindLong(8, entity.getLearningseconds());
 
        // getMedals never returns null, so this branch always binds; a null field is stored as "".
        String medals = entity.getMedals();
        if (medals != null) {
            stmt.bindString(9, medals);
        }
 
        String continuedays = entity.getContinuedays();
        if (continuedays != null) {
            stmt.bindString(10, continuedays);
        }
        stmt.bindLong(11, entity.getPron());
        // true becomes 1 and false becomes 0; readEntity turns them back with getShort != 0.
        stmt.bindLong(12, entity.getIsStartDownload() ? 1L: 0L);
 
        // The getter returns a primitive long that is boxed here, so the check always passes and a
        // null field is stored as 1, not NULL.
        Long currentEnteredUnitId = entity.getCurrentEnteredUnitId();
        if (currentEnteredUnitId != null) {
            stmt.bindLong(13, currentEnteredUnitId);
        }
 
        // Likewise never null: a null field is stored as "-1".
        String flashCardFocusUnit = entity.getFlashCardFocusUnit();
        if (flashCardFocusUnit != null) {
            stmt.bindString(14, flashCardFocusUnit);
        }
        stmt.bindLong(15, entity.getFlashCardIsLearnChar() ? 1L: 0L);
        stmt.bindLong(16, entity.getFlashCardIsLearnWord() ? 1L: 0L);
        stmt.bindLong(17, entity.getFlashCardIsLearnSent() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Achievement entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two must change together.
        stmt.clearBindings();
 
        String lan = entity.getLan();
        if (lan != null) {
            stmt.bindString(1, lan);
        }
 
        String main = entity.getMain();
        if (main != null) {
            stmt.bindString(2, main);
        }
 
        String main_tt = entity.getMain_tt();
        if (main_tt != null) {
            stmt.bindString(3, main_tt);
        }
 
        String exam = entity.getExam();
        if (exam != null) {
            stmt.bindString(4, exam);
        }
 
        String score_kaohe = entity.getScore_kaohe();
        if (score_kaohe != null) {
            stmt.bindString(5, score_kaohe);
        }
 
        String stars = entity.getStars();
        if (stars != null) {
            stmt.bindString(6, stars);
        }
 
        String daily = entity.getDaily();
        if (daily != null) {
            stmt.bindString(7, daily);
        }
        stmt.bindLong(8, entity.getLearningseconds());
 
        String medals = entity.getMedals();
        if (medals != null) {
            stmt.bindString(9, medals);
        }
 
        String continuedays = entity.getContinuedays();
        if (continuedays != null) {
            stmt.bindString(10, continuedays);
        }
        stmt.bindLong(11, entity.getPron());
        stmt.bindLong(12, entity.getIsStartDownload() ? 1L: 0L);
 
        Long currentEnteredUnitId = entity.getCurrentEnteredUnitId();
        if (currentEnteredUnitId != null) {
            stmt.bindLong(13, currentEnteredUnitId);
        }
 
        String flashCardFocusUnit = entity.getFlashCardFocusUnit();
        if (flashCardFocusUnit != null) {
            stmt.bindString(14, flashCardFocusUnit);
        }
        stmt.bindLong(15, entity.getFlashCardIsLearnChar() ? 1L: 0L);
        stmt.bindLong(16, entity.getFlashCardIsLearnWord() ? 1L: 0L);
        stmt.bindLong(17, entity.getFlashCardIsLearnSent() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 3, lan is
        // read from column 3 and flashCardIsLearnSent from column 19.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Achievement readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor, so NULL text columns become null
        // fields instead of the class's field initialisers; only medals, currentEnteredUnitId and
        // flashCardFocusUnit regain defaults, through their getters.
        Achievement entity = new Achievement(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // lan
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // main
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // main_tt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // exam
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // score_kaohe
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stars
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // daily
            cursor.getInt(offset + 7), // learningseconds
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // medals
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // continuedays
            cursor.getInt(offset + 10), // pron
            cursor.getShort(offset + 11) != 0, // isStartDownload
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // currentEnteredUnitId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // flashCardFocusUnit
            cursor.getShort(offset + 14) != 0, // flashCardIsLearnChar
            cursor.getShort(offset + 15) != 0, // flashCardIsLearnWord
            cursor.getShort(offset + 16) != 0 // flashCardIsLearnSent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Achievement entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the
        // constructor-based readEntity, so both must stay in step.
        entity.setLan(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMain(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMain_tt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExam(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScore_kaohe(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStars(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDaily(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // learningseconds is read with getInt, which would give 0 for a NULL column, though the
        // column's NOT NULL constraint prevents that.
        entity.setLearningseconds(cursor.getInt(offset + 7));
        entity.setMedals(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContinuedays(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPron(cursor.getInt(offset + 10));
        // The stored 1 or 0 is read back as a short, and any non-zero value counts as true.
        entity.setIsStartDownload(cursor.getShort(offset + 11) != 0);
        // isNull keeps a NULL column as null, since getLong would give 0; the entity's getter
        // later reports that null as 1.
        entity.setCurrentEnteredUnitId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setFlashCardFocusUnit(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFlashCardIsLearnChar(cursor.getShort(offset + 14) != 0);
        entity.setFlashCardIsLearnWord(cursor.getShort(offset + 15) != 0);
        entity.setFlashCardIsLearnSent(cursor.getShort(offset + 16) != 0);
     }
    
    @Override
    public final String updateKeyAfterInsert(Achievement entity, long rowId) {
        // The key is the entity's own lan string, so the SQLite rowId from the insert is ignored
        // and nothing is written back.
        return entity.getLan();
    }
    
    @Override
    public String getKey(Achievement entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getLan();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
    @Override
    public boolean hasKey(Achievement entity) {
        // An entity counts as keyed once lan is non-null, whatever the other fields hold.
        return entity.getLan() != null;
    }

}
