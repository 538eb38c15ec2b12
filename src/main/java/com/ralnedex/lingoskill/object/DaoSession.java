/*
 * Holds one greenDAO DAO for every entity type of the database and the per-session setup they
 * share. The constructor takes each DAO's base config from daoConfigMap, clones it, gives the
 * clone an identity scope of the requested type, builds the DAO on that clone with this session,
 * and registers the DAO under its entity class so the base session's generic methods can find it.
 * The DAOs and configs are created once and never replaced, so each getter returns the same
 * instance for the life of the session. clear empties the entity caches of all of them at once.
 */
package com.ralnedex.lingoskill.object;

import java.util.Map;

import com.ralnedex.lingoskill.japanskill.learn.object.JPCharPartDao;
import com.ralnedex.lingoskill.koreanskill.object.learn.KOCharDao;
import com.ralnedex.lingoskill.object.learn.Model_Sentence_020;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs, one per DAO; each carries table metadata and this session's identity scope,
     * so the DAO built on it and clear both reach the same cache.
     */
    private final DaoConfig wordDaoConfig;
    private final DaoConfig sentenceDaoConfig;
    private final DaoConfig lessonDaoConfig;
    private final DaoConfig unitDaoConfig;
    private final DaoConfig levelDaoConfig;
    private final DaoConfig model_Sentence_010DaoConfig;
    private final DaoConfig model_Sentence_030DaoConfig;
    private final DaoConfig model_Sentence_040DaoConfig;
    private final DaoConfig model_Sentence_050DaoConfig;
    private final DaoConfig model_Sentence_060DaoConfig;
    private final DaoConfig model_Sentence_070DaoConfig;
    private final DaoConfig model_Sentence_080DaoConfig;
    private final DaoConfig model_Sentence_100DaoConfig;
    private final DaoConfig model_Sentence_QADaoConfig;
    private final DaoConfig model_Sentence_020DaoConfig;
    private final DaoConfig model_Word_010DaoConfig;
    private final DaoConfig ldCharacterDaoConfig;
    private final DaoConfig reviewSpDaoConfig;
    private final DaoConfig billingStatusDaoConfig;
    private final DaoConfig languageDaoConfig;
    private final DaoConfig achievementDaoConfig;
    private final DaoConfig videoLessonProgressDaoConfig;
    private final DaoConfig scFavNewDaoConfig;
    private final DaoConfig travelCategoryDaoConfig;
    private final DaoConfig travelPhraseDaoConfig;
    private final DaoConfig jpCharDaoConfig;
    private final DaoConfig jPCharPartDaoConfig;
    private final DaoConfig yinTuDaoConfig;
    private final DaoConfig youYinDaoConfig;
    private final DaoConfig zhuoYinDaoConfig;
    private final DaoConfig koCharDaoConfig;
    private final DaoConfig koCharPartDaoConfig;
    private final DaoConfig koCharMelletiaDaoConfig;
    private final DaoConfig arCharDaoConfig;
    private final DaoConfig hwCharacterDaoConfig;
    private final DaoConfig hwCharPartDaoConfig;

    /**
     * The DAOs themselves, each built on its matching config field.
     */
    private final WordDao wordDao;
    private final SentenceDao sentenceDao;
    private final LessonDao lessonDao;
    private final UnitDao unitDao;
    private final LevelDao levelDao;
    private final Model_Sentence_010Dao model_Sentence_010Dao;
    private final Model_Sentence_030Dao model_Sentence_030Dao;
    private final Model_Sentence_040Dao model_Sentence_040Dao;
    private final Model_Sentence_050Dao model_Sentence_050Dao;
    private final Model_Sentence_060Dao model_Sentence_060Dao;
    private final Model_Sentence_070Dao model_Sentence_070Dao;
    private final Model_Sentence_080Dao model_Sentence_080Dao;
    private final Model_Sentence_100Dao model_Sentence_100Dao;
    private final Model_Sentence_QADao model_Sentence_QADao;
    private final Model_Sentence_020Dao model_Sentence_020Dao;
    private final Model_Word_010Dao model_Word_010Dao;
    private final LDCharacterDao ldCharacterDao;
    private final ReviewSpDao reviewSpDao;
    private final BillingStatusDao billingStatusDao;
    /**
     * Typed LanguageItemDao but named languageDao; it is registered under LanguageItem and
     * returned by getLanguageDao.
     */
    private final LanguageItemDao languageDao;
    private final AchievementDao achievementDao;
    private final VideoLessonProgressDao videoLessonProgressDao;
    private final ScFavNewDao scFavNewDao;
    private final TravelCategoryDao travelCategoryDao;
    private final TravelPhraseDao travelPhraseDao;
    private final JPCharDao jpCharDao;
    private final JPCharPartDao jPCharPartDao;
    private final YinTuDao yinTuDao;
    private final YouYinDao youYinDao;
    private final ZhuoYinDao zhuoYinDao;
    private final KOCharDao koCharDao;
    private final KOCharPartDao koCharPartDao;
    private final KOCharMelletiaDao koCharMelletiaDao;
    private final ARCharDao arCharDao;
    private final HwCharacterDao hwCharacterDao;
    private final HwCharPartDao hwCharPartDao;

    /**
     * daoConfigMap must hold an entry for every DAO class listed below: a missing entry makes get
     * return null and the clone call throw a NullPointerException before the session is usable.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Passes the database to AbstractDaoSession before any DAO is created.
        super(db);

        // Cloning gives this session its own copy of the config, so the identity scope set up on
        // the next line is not shared with other sessions made from the same map.
        wordDaoConfig = daoConfigMap.get(WordDao.class).clone();
        // With IdentityScopeType.Session the DAO caches loaded entities by key, so loading the
        // same row twice returns the same object; with IdentityScopeType.None no cache is created.
        wordDaoConfig.initIdentityScope(type);

        sentenceDaoConfig = daoConfigMap.get(SentenceDao.class).clone();
        sentenceDaoConfig.initIdentityScope(type);

        lessonDaoConfig = daoConfigMap.get(LessonDao.class).clone();
        lessonDaoConfig.initIdentityScope(type);

        // Every config, like this one, receives the same type argument, so all tables in the
        // session get the same kind of identity scope.
        unitDaoConfig = daoConfigMap.get(UnitDao.class).clone();
        unitDaoConfig.initIdentityScope(type);

        levelDaoConfig = daoConfigMap.get(LevelDao.class).clone();
        levelDaoConfig.initIdentityScope(type);

        // The Model_Sentence configs follow the same clone-then-scope pattern; Model_Sentence_020
        // is set up after QA, and its entity class comes from com.ralnedex.lingoskill.object.learn
        // while its DAO sits in this package.
        model_Sentence_010DaoConfig = daoConfigMap.get(Model_Sentence_010Dao.class).clone();
        model_Sentence_010DaoConfig.initIdentityScope(type);

        model_Sentence_030DaoConfig = daoConfigMap.get(Model_Sentence_030Dao.class).clone();
        model_Sentence_030DaoConfig.initIdentityScope(type);

        model_Sentence_040DaoConfig = daoConfigMap.get(Model_Sentence_040Dao.class).clone();
        model_Sentence_040DaoConfig.initIdentityScope(type);

        model_Sentence_050DaoConfig = daoConfigMap.get(Model_Sentence_050Dao.class).clone();
        model_Sentence_050DaoConfig.initIdentityScope(type);

        model_Sentence_060DaoConfig = daoConfigMap.get(Model_Sentence_060Dao.class).clone();
        model_Sentence_060DaoConfig.initIdentityScope(type);

        model_Sentence_070DaoConfig = daoConfigMap.get(Model_Sentence_070Dao.class).clone();
        model_Sentence_070DaoConfig.initIdentityScope(type);

        model_Sentence_080DaoConfig = daoConfigMap.get(Model_Sentence_080Dao.class).clone();
        model_Sentence_080DaoConfig.initIdentityScope(type);

        model_Sentence_100DaoConfig = daoConfigMap.get(Model_Sentence_100Dao.class).clone();
        model_Sentence_100DaoConfig.initIdentityScope(type);

        model_Sentence_QADaoConfig = daoConfigMap.get(Model_Sentence_QADao.class).clone();
        model_Sentence_QADaoConfig.initIdentityScope(type);

        model_Sentence_020DaoConfig = daoConfigMap.get(Model_Sentence_020Dao.class).clone();
        model_Sentence_020DaoConfig.initIdentityScope(type);

        model_Word_010DaoConfig = daoConfigMap.get(Model_Word_010Dao.class).clone();
        model_Word_010DaoConfig.initIdentityScope(type);

        ldCharacterDaoConfig = daoConfigMap.get(LDCharacterDao.class).clone();
        ldCharacterDaoConfig.initIdentityScope(type);

        // The ReviewSp config; ReviewSp is the type BaseReviewGroup holds as sub items.
        reviewSpDaoConfig = daoConfigMap.get(ReviewSpDao.class).clone();
        reviewSpDaoConfig.initIdentityScope(type);

        // With a Session scope, BillingStatus objects are cached by their string id rather than a
        // number.
        billingStatusDaoConfig = daoConfigMap.get(BillingStatusDao.class).clone();
        billingStatusDaoConfig.initIdentityScope(type);

        languageDaoConfig = daoConfigMap.get(LanguageItemDao.class).clone();
        languageDaoConfig.initIdentityScope(type);

        achievementDaoConfig = daoConfigMap.get(AchievementDao.class).clone();
        achievementDaoConfig.initIdentityScope(type);

        videoLessonProgressDaoConfig = daoConfigMap.get(VideoLessonProgressDao.class).clone();
        videoLessonProgressDaoConfig.initIdentityScope(type);

        scFavNewDaoConfig = daoConfigMap.get(ScFavNewDao.class).clone();
        scFavNewDaoConfig.initIdentityScope(type);

        travelCategoryDaoConfig = daoConfigMap.get(TravelCategoryDao.class).clone();
        travelCategoryDaoConfig.initIdentityScope(type);

        travelPhraseDaoConfig = daoConfigMap.get(TravelPhraseDao.class).clone();
        travelPhraseDaoConfig.initIdentityScope(type);

        jpCharDaoConfig = daoConfigMap.get(JPCharDao.class).clone();
        jpCharDaoConfig.initIdentityScope(type);

        // JPCharPartDao and KOCharDao come from other packages, as the imports show, but are set
        // up exactly like the rest.
        jPCharPartDaoConfig = daoConfigMap.get(JPCharPartDao.class).clone();
        jPCharPartDaoConfig.initIdentityScope(type);

        yinTuDaoConfig = daoConfigMap.get(YinTuDao.class).clone();
        yinTuDaoConfig.initIdentityScope(type);

        youYinDaoConfig = daoConfigMap.get(YouYinDao.class).clone();
        youYinDaoConfig.initIdentityScope(type);

        zhuoYinDaoConfig = daoConfigMap.get(ZhuoYinDao.class).clone();
        zhuoYinDaoConfig.initIdentityScope(type);

        // Looked up by the KOCharDao class imported from
        // com.ralnedex.lingoskill.koreanskill.object.learn; the map's key must be that exact
        // class.
        koCharDaoConfig = daoConfigMap.get(KOCharDao.class).clone();
        koCharDaoConfig.initIdentityScope(type);

        koCharPartDaoConfig = daoConfigMap.get(KOCharPartDao.class).clone();
        koCharPartDaoConfig.initIdentityScope(type);

        koCharMelletiaDaoConfig = daoConfigMap.get(KOCharMelletiaDao.class).clone();
        koCharMelletiaDaoConfig.initIdentityScope(type);

        // The config for the ARChar table; its numeric CharId is the key the identity scope caches
        // ARChar objects by.
        arCharDaoConfig = daoConfigMap.get(ARCharDao.class).clone();
        arCharDaoConfig.initIdentityScope(type);

        hwCharacterDaoConfig = daoConfigMap.get(HwCharacterDao.class).clone();
        hwCharacterDaoConfig.initIdentityScope(type);

        hwCharPartDaoConfig = daoConfigMap.get(HwCharPartDao.class).clone();
        hwCharPartDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, since each constructor receives its
        // finished config; passing this ties each DAO to the session it belongs to.
        wordDao = new WordDao(wordDaoConfig, this);
        sentenceDao = new SentenceDao(sentenceDaoConfig, this);
        lessonDao = new LessonDao(lessonDaoConfig, this);
        unitDao = new UnitDao(unitDaoConfig, this);
        levelDao = new LevelDao(levelDaoConfig, this);
        // Each constructor depends only on its own config and the session, so the order of these
        // lines has no effect.
        model_Sentence_010Dao = new Model_Sentence_010Dao(model_Sentence_010DaoConfig, this);
        model_Sentence_030Dao = new Model_Sentence_030Dao(model_Sentence_030DaoConfig, this);
        model_Sentence_040Dao = new Model_Sentence_040Dao(model_Sentence_040DaoConfig, this);
        model_Sentence_050Dao = new Model_Sentence_050Dao(model_Sentence_050DaoConfig, this);
        model_Sentence_060Dao = new Model_Sentence_060Dao(model_Sentence_060DaoConfig, this);
        model_Sentence_070Dao = new Model_Sentence_070Dao(model_Sentence_070DaoConfig, this);
        model_Sentence_080Dao = new Model_Sentence_080Dao(model_Sentence_080DaoConfig, this);
        model_Sentence_100Dao = new Model_Sentence_100Dao(model_Sentence_100DaoConfig, this);
        model_Sentence_QADao = new Model_Sentence_QADao(model_Sentence_QADaoConfig, this);
        model_Sentence_020Dao = new Model_Sentence_020Dao(model_Sentence_020DaoConfig, this);
        model_Word_010Dao = new Model_Word_010Dao(model_Word_010DaoConfig, this);
        ldCharacterDao = new LDCharacterDao(ldCharacterDaoConfig, this);
        reviewSpDao = new ReviewSpDao(reviewSpDaoConfig, this);
        billingStatusDao = new BillingStatusDao(billingStatusDaoConfig, this);
        languageDao = new LanguageItemDao(languageDaoConfig, this);
        achievementDao = new AchievementDao(achievementDaoConfig, this);
        videoLessonProgressDao = new VideoLessonProgressDao(videoLessonProgressDaoConfig, this);
        scFavNewDao = new ScFavNewDao(scFavNewDaoConfig, this);
        travelCategoryDao = new TravelCategoryDao(travelCategoryDaoConfig, this);
        travelPhraseDao = new TravelPhraseDao(travelPhraseDaoConfig, this);
        jpCharDao = new JPCharDao(jpCharDaoConfig, this);
        jPCharPartDao = new JPCharPartDao(jPCharPartDaoConfig, this);
        yinTuDao = new YinTuDao(yinTuDaoConfig, this);
        youYinDao = new YouYinDao(youYinDaoConfig, this);
        zhuoYinDao = new ZhuoYinDao(zhuoYinDaoConfig, this);
        koCharDao = new KOCharDao(koCharDaoConfig, this);
        koCharPartDao = new KOCharPartDao(koCharPartDaoConfig, this);
        koCharMelletiaDao = new KOCharMelletiaDao(koCharMelletiaDaoConfig, this);
        arCharDao = new ARCharDao(arCharDaoConfig, this);
        hwCharacterDao = new HwCharacterDao(hwCharacterDaoConfig, this);
        hwCharPartDao = new HwCharPartDao(hwCharPartDaoConfig, this);

        // Registration maps each entity class to its DAO so the generic AbstractDaoSession
        // methods, such as insert or load given an entity or class, can pick the right DAO; an
        // entity class left out here could only be used through its typed getter.
        registerDao(Word.class, wordDao);
        registerDao(Sentence.class, sentenceDao);
        registerDao(Lesson.class, lessonDao);
        registerDao(Unit.class, unitDao);
        registerDao(Level.class, levelDao);
        // Order has no effect on lookup, which goes by class.
        registerDao(Model_Sentence_010.class, model_Sentence_010Dao);
        registerDao(Model_Sentence_030.class, model_Sentence_030Dao);
        registerDao(Model_Sentence_040.class, model_Sentence_040Dao);
        registerDao(Model_Sentence_050.class, model_Sentence_050Dao);
        registerDao(Model_Sentence_060.class, model_Sentence_060Dao);
        registerDao(Model_Sentence_070.class, model_Sentence_070Dao);
        registerDao(Model_Sentence_080.class, model_Sentence_080Dao);
        registerDao(Model_Sentence_100.class, model_Sentence_100Dao);
        registerDao(Model_Sentence_QA.class, model_Sentence_QADao);
        registerDao(Model_Sentence_020.class, model_Sentence_020Dao);
        registerDao(Model_Word_010.class, model_Word_010Dao);
        registerDao(LDCharacter.class, ldCharacterDao);
        registerDao(ReviewSp.class, reviewSpDao);
        // Generic session calls with a BillingStatus reach BillingStatusDao, which keys rows by
        // their string id.
        registerDao(BillingStatus.class, billingStatusDao);
        registerDao(LanguageItem.class, languageDao);
        registerDao(Achievement.class, achievementDao);
        registerDao(VideoLessonProgress.class, videoLessonProgressDao);
        registerDao(ScFavNew.class, scFavNewDao);
        registerDao(TravelCategory.class, travelCategoryDao);
        registerDao(TravelPhrase.class, travelPhraseDao);
        registerDao(JPChar.class, jpCharDao);
        registerDao(JPCharPart.class, jPCharPartDao);
        registerDao(YinTu.class, yinTuDao);
        registerDao(YouYin.class, youYinDao);
        registerDao(ZhuoYin.class, zhuoYinDao);
        registerDao(KOChar.class, koCharDao);
        registerDao(KOCharPart.class, koCharPartDao);
        registerDao(KOCharMelletia.class, koCharMelletiaDao);
        // Registering ARChar here is what lets the session's generic methods accept ARChar
        // objects.
        registerDao(ARChar.class, arCharDao);
        registerDao(HwCharacter.class, hwCharacterDao);
        registerDao(HwCharPart.class, hwCharPartDao);
    }

    /**
     * Empties every DAO's identity scope, so later loads read fresh objects from the database
     * instead of returning cached ones; objects already handed out are not changed. Configs whose
     * scope type was None have no cache and are unaffected.
     */
    public void clear() {
        // The list must cover every config field; a DAO left out would keep serving cached
        // entities after clear.
        wordDaoConfig.clearIdentityScope();
        sentenceDaoConfig.clearIdentityScope();
        lessonDaoConfig.clearIdentityScope();
        unitDaoConfig.clearIdentityScope();
        levelDaoConfig.clearIdentityScope();
        model_Sentence_010DaoConfig.clearIdentityScope();
        model_Sentence_030DaoConfig.clearIdentityScope();
        model_Sentence_040DaoConfig.clearIdentityScope();
        model_Sentence_050DaoConfig.clearIdentityScope();
        model_Sentence_060DaoConfig.clearIdentityScope();
        model_Sentence_070DaoConfig.clearIdentityScope();
        model_Sentence_080DaoConfig.clearIdentityScope();
        model_Sentence_100DaoConfig.clearIdentityScope();
        model_Sentence_QADaoConfig.clearIdentityScope();
        model_Sentence_020DaoConfig.clearIdentityScope();
        model_Word_010DaoConfig.clearIdentityScope();
        ldCharacterDaoConfig.clearIdentityScope();
        reviewSpDaoConfig.clearIdentityScope();
        billingStatusDaoConfig.clearIdentityScope();
        languageDaoConfig.clearIdentityScope();
        achievementDaoConfig.clearIdentityScope();
        videoLessonProgressDaoConfig.clearIdentityScope();
        scFavNewDaoConfig.clearIdentityScope();
        travelCategoryDaoConfig.clearIdentityScope();
        travelPhraseDaoConfig.clearIdentityScope();
        jpCharDaoConfig.clearIdentityScope();
        jPCharPartDaoConfig.clearIdentityScope();
        yinTuDaoConfig.clearIdentityScope();
        youYinDaoConfig.clearIdentityScope();
        zhuoYinDaoConfig.clearIdentityScope();
        koCharDaoConfig.clearIdentityScope();
        koCharPartDaoConfig.clearIdentityScope();
        koCharMelletiaDaoConfig.clearIdentityScope();
        arCharDaoConfig.clearIdentityScope();
        hwCharacterDaoConfig.clearIdentityScope();
        // Only the caches are cleared; the DAOs, configs and database stay in place, so the
        // session remains usable afterwards.
        hwCharPartDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the DAO built in the constructor; repeated calls give the same instance,
     * sharing one identity scope.
     */
    public WordDao getWordDao() {
        return wordDao;
    }

    public SentenceDao getSentenceDao() {
        return sentenceDao;
    }

    public LessonDao getLessonDao() {
        return lessonDao;
    }

    public UnitDao getUnitDao() {
        return unitDao;
    }

    public LevelDao getLevelDao() {
        return levelDao;
    }

    public Model_Sentence_010Dao getModel_Sentence_010Dao() {
        return model_Sentence_010Dao;
    }

    public Model_Sentence_030Dao getModel_Sentence_030Dao() {
        return model_Sentence_030Dao;
    }

    public Model_Sentence_040Dao getModel_Sentence_040Dao() {
        return model_Sentence_040Dao;
    }

    public Model_Sentence_050Dao getModel_Sentence_050Dao() {
        return model_Sentence_050Dao;
    }

    public Model_Sentence_060Dao getModel_Sentence_060Dao() {
        return model_Sentence_060Dao;
    }

    public Model_Sentence_070Dao getModel_Sentence_070Dao() {
        return model_Sentence_070Dao;
    }

    public Model_Sentence_080Dao getModel_Sentence_080Dao() {
        return model_Sentence_080Dao;
    }

    public Model_Sentence_100Dao getModel_Sentence_100Dao() {
        return model_Sentence_100Dao;
    }

    public Model_Sentence_QADao getModel_Sentence_QADao() {
        return model_Sentence_QADao;
    }

    public Model_Sentence_020Dao getModel_Sentence_020Dao() {
        return model_Sentence_020Dao;
    }

    public Model_Word_010Dao getModel_Word_010Dao() {
        return model_Word_010Dao;
    }

    public LDCharacterDao getLdCharacterDao() {
        return ldCharacterDao;
    }

    /**
     * Returns the ReviewSpDao, shared by every caller of this session.
     */
    public ReviewSpDao getReviewSpDao() {
        return reviewSpDao;
    }

    /**
     * Returns the DAO whose updateKeyAfterInsert keeps the caller's id instead of the row id.
     */
    public BillingStatusDao getBillingStatusDao() {
        return billingStatusDao;
    }

    public LanguageItemDao getLanguageDao() {
        return languageDao;
    }

    public AchievementDao getAchievementDao() {
        return achievementDao;
    }

    public VideoLessonProgressDao getVideoLessonProgressDao() {
        return videoLessonProgressDao;
    }

    public ScFavNewDao getScFavNewDao() {
        return scFavNewDao;
    }

    public TravelCategoryDao getTravelCategoryDao() {
        return travelCategoryDao;
    }

    public TravelPhraseDao getTravelPhraseDao() {
        return travelPhraseDao;
    }

    public JPCharDao getJpCharDao() {
        return jpCharDao;
    }

    /**
     * The getter names keep the field spelling, so getJpCharDao and getJPCharPartDao differ in
     * case.
     */
    public JPCharPartDao getJPCharPartDao() {
        return jPCharPartDao;
    }

    public YinTuDao getYinTuDao() {
        return yinTuDao;
    }

    public YouYinDao getYouYinDao() {
        return youYinDao;
    }

    public ZhuoYinDao getZhuoYinDao() {
        return zhuoYinDao;
    }

    /**
     * Returns the KOCharDao from the com.ralnedex.lingoskill.koreanskill.object.learn package,
     * built like every other DAO here.
     */
    public KOCharDao getKoCharDao() {
        return koCharDao;
    }

    public KOCharPartDao getKoCharPartDao() {
        return koCharPartDao;
    }

    public KOCharMelletiaDao getKoCharMelletiaDao() {
        return koCharMelletiaDao;
    }

    /**
     * Returns the ARCharDao built on arCharDaoConfig; ARChar objects loaded through it are cached
     * under this session's scope type.
     */
    public ARCharDao getArCharDao() {
        return arCharDao;
    }

    public HwCharacterDao getHwCharacterDao() {
        return hwCharacterDao;
    }

    /**
     * Last of the getters; a new entity type needs a config field, a DAO field, clone and scope
     * setup, construction, registration, a clear line and a getter like this one.
     */
    public HwCharPartDao getHwCharPartDao() {
        return hwCharPartDao;
    }

}
