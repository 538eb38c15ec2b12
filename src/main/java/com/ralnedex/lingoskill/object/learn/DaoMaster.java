/*
 * Sets up greenDAO access to the app's SQLite database. DaoMaster wraps a database, registers a
 * DAO config for each of 36 DAO classes, and hands those configs to every DaoSession it creates.
 * The static helpers create or drop the seven tables that this schema builds. OpenHelper and
 * DevOpenHelper tie those helpers to Android's open lifecycle: they create the tables in a new
 * file, and DevOpenHelper rebuilds them when the stored version differs. newDevSession runs the
 * whole chain in order: helper, then writable database, then master, then session.
 */
package com.ralnedex.lingoskill.object.learn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralnedex.lingoskill.object.WordDao;
import com.ralnedex.lingoskill.object.SentenceDao;
import com.ralnedex.lingoskill.object.LessonDao;
import com.ralnedex.lingoskill.object.UnitDao;
import com.ralnedex.lingoskill.object.LevelDao;
import com.ralnedex.lingoskill.object.Model_Sentence_010Dao;
import com.ralnedex.lingoskill.object.Model_Sentence_030Dao;
import com.ralnedex.lingoskill.object.Model_Sentence_040Dao;
import com.ralnedex.lingoskill.object.Model_Sentence_050Dao;
import com.ralnedex.lingoskill.object.Model_Sentence_060Dao;
import com.ralnedex.lingoskill.object.Model_Sentence_070Dao;
import com.ralnedex.lingoskill.object.Model_Sentence_080Dao;
import com.ralnedex.lingoskill.object.Model_Sentence_100Dao;
import com.ralnedex.lingoskill.object.Model_Sentence_QADao;
import com.ralnedex.lingoskill.object.Model_Sentence_020Dao;
import com.ralnedex.lingoskill.object.Model_Word_010Dao;
import com.ralnedex.lingoskill.object.LDCharacterDao;
import com.ralnedex.lingoskill.object.ReviewSpDao;
import com.ralnedex.lingoskill.object.BillingStatusDao;
import com.ralnedex.lingoskill.object.LanguageItemDao;
import com.ralnedex.lingoskill.object.AchievementDao;
import com.ralnedex.lingoskill.object.VideoLessonProgressDao;
import com.ralnedex.lingoskill.object.ScFavNewDao;
import com.ralnedex.lingoskill.object.TravelCategoryDao;
import com.ralnedex.lingoskill.object.TravelPhraseDao;
import com.ralnedex.lingoskill.object.JPCharDao;
import com.ralnedex.lingoskill.japanskill.learn.object.JPCharPartDao;
import com.ralnedex.lingoskill.object.YinTuDao;
import com.ralnedex.lingoskill.object.YouYinDao;
import com.ralnedex.lingoskill.object.ZhuoYinDao;
import com.ralnedex.lingoskill.koreanskill.object.learn.KOCharDao;
import com.ralnedex.lingoskill.object.KOCharPartDao;
import com.ralnedex.lingoskill.object.KOCharMelletiaDao;
import com.ralnedex.lingoskill.object.ARCharDao;
import com.ralnedex.lingoskill.object.HwCharacterDao;
import com.ralnedex.lingoskill.object.HwCharPartDao;
import com.ralnedex.lingoskill.object.DaoSession;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes existing databases go through onUpgrade; with DevOpenHelper that
     * drops and recreates the seven tables below, losing their rows.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Only these seven tables are created here, not one for every DAO registered in the
        // constructor. Keep this list in step with dropAllTables.
        LanguageItemDao.createTable(db, ifNotExists);
        // With ifNotExists true, this can run on a database that already holds some of these
        // tables; only the missing ones are created, and rows in existing ones are left alone.
        ReviewSpDao.createTable(db, ifNotExists);
        BillingStatusDao.createTable(db, ifNotExists);
        AchievementDao.createTable(db, ifNotExists);
        KOCharMelletiaDao.createTable(db, ifNotExists);
        ScFavNewDao.createTable(db, ifNotExists);
        VideoLessonProgressDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Must name the same seven tables as createAllTables, so that drop followed by create in
        // onUpgrade gives back the full set.
        LanguageItemDao.dropTable(db, ifExists);
        ReviewSpDao.dropTable(db, ifExists);
        BillingStatusDao.dropTable(db, ifExists);
        AchievementDao.dropTable(db, ifExists);
        KOCharMelletiaDao.dropTable(db, ifExists);
        ScFavNewDao.dropTable(db, ifExists);
        VideoLessonProgressDao.dropTable(db, ifExists);
    }
    
    /**
     * Each call builds a new helper and master, so a caller that wants one shared session must
     * keep the returned session rather than call this again.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening for writing is what triggers onCreate on a new file or onUpgrade on an older
        // version, so the tables exist before the master is built.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context,name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase adapter and hands it to
     * the main constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * super stores the database and SCHEMA_VERSION. Each registerDaoClass then adds that DAO's
     * config to daoConfigMap, which newSession passes to every DaoSession, so a DAO not listed
     * here has no config in any session.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LessonDao.class);
        registerDaoClass(Model_Sentence_100Dao.class);
        registerDaoClass(UnitDao.class);
        registerDaoClass(WordDao.class);
        registerDaoClass(SentenceDao.class);
        registerDaoClass(Model_Sentence_080Dao.class);
        registerDaoClass(Model_Sentence_040Dao.class);
        registerDaoClass(Model_Sentence_060Dao.class);
        registerDaoClass(Model_Sentence_020Dao.class);
        registerDaoClass(Model_Word_010Dao.class);
        registerDaoClass(Model_Sentence_070Dao.class);
        registerDaoClass(Model_Sentence_050Dao.class);
        registerDaoClass(LevelDao.class);
        registerDaoClass(Model_Sentence_010Dao.class);
        registerDaoClass(Model_Sentence_030Dao.class);
        registerDaoClass(LanguageItemDao.class);
        registerDaoClass(ReviewSpDao.class);
        registerDaoClass(BillingStatusDao.class);
        registerDaoClass(AchievementDao.class);
        registerDaoClass(KOCharMelletiaDao.class);
        registerDaoClass(KOCharDao.class);
        registerDaoClass(KOCharPartDao.class);
        registerDaoClass(JPCharDao.class);
        registerDaoClass(ZhuoYinDao.class);
        registerDaoClass(JPCharPartDao.class);
        registerDaoClass(YouYinDao.class);
        registerDaoClass(YinTuDao.class);
        registerDaoClass(Model_Sentence_QADao.class);
        registerDaoClass(LDCharacterDao.class);
        registerDaoClass(VideoLessonProgressDao.class);
        registerDaoClass(ScFavNewDao.class);
        registerDaoClass(TravelCategoryDao.class);
        registerDaoClass(TravelPhraseDao.class);
        registerDaoClass(ARCharDao.class);
        registerDaoClass(HwCharacterDao.class);
        registerDaoClass(HwCharPartDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps one entity object per key for the life of the session, so repeated
        // loads of the same row return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example None to skip entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Fixes the version at SCHEMA_VERSION and builds the tables for a new file. It does not
     * override onUpgrade, so what happens to old data on a version change is decided by the
     * subclass.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
    
        /**
         * Passes a custom CursorFactory through to the Android helper; the version is still
         * SCHEMA_VERSION.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            // Runs only for a new database, so ifNotExists is false; a table that was already
            // present would make creation fail here.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        /**
         * For example, a database stored at version 2 opened with SCHEMA_VERSION 3 arrives with
         * oldVersion 2 and newVersion 3. The version numbers do not change what happens: every one
         * of the seven tables is dropped and rebuilt empty.
         */
        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // ifExists true skips tables that are not there, so a database missing some of the
            // seven still upgrades without error.
            dropAllTables(db, true);
            // Reuses OpenHelper.onCreate, whose ifNotExists false is fine here because the drop
            // has just removed every one of these tables.
            onCreate(db);
        }
    }

}
