/*
 * Holds the app's settings and per-user state as public fields on one shared Env object, which
 * getEnv builds lazily and hands out. On first build the fields are filled by
 * ConfPersistUtil.readEntries, and once per process the app version is compared with the stored
 * one. Missing directories, account id and installation id are then filled in, and the chosen
 * interface locale is applied to the app resources. Changed fields are written back by passing
 * their names to updateEntry or updateEntries, so each name must match a field.
 */
package com.ralnedex.lingoskill.unity.env;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.quavovia.R;

import com.ralnedex.lingoskill.LingoSkillApplication;

import app.base.BaseApplication;

import java.util.Locale;
import java.util.UUID;

public class Env {
    public static final String CONF_NAME = "conf";
    public static final boolean DISABLE_ENCRYPT = false;
    /**
     * The shared instance built and cached by getEnvCore. It stays null until a build succeeds,
     * and it is reset to null when readConf fails.
     */
    private static Env env;
    /**
     * Static, so the version and device-type checks in readConf run only once per process. It is
     * cleared even when the directory setup that follows fails.
     */
    public static boolean appStartup = true;
    public int keyLanguage = -1;
    /**
     * Selects the interface locale in refresh. The default 0 maps to simplified Chinese, -1
     * follows the system locale, and values without a case leave the locale unchanged.
     */
    public int locateLanguage = 0;
    /**
     * Zero means no version has been recorded yet. readConf treats that as a first install and
     * sets isNewUser.
     */
    public int curAppVersion = 0;
    public int prevAppVersion = 0;
    /**
     * Set only in memory by readConf on install or upgrade. It is not among the names readConf
     * writes back, and the same is true of prevAppVersion.
     */
    public boolean firstInstallOrUpgrade = false;
    public boolean isFirstTimeEnterENLesson = true;

    public long jsDbVersion = 0;
    public long jpupupDbVersion = 0;
    public long koDbVersion = 0;
    public long krupupDbVersion = 0;
    public long enDbVersion = 0;
    public long vtDbVersion = 0;
    public long frDbVersion = 0;
    public long ptDbVersion = 0;
    public long esDbVersion = 0;
    public long deDbVersion = 0;
    public long ruDbVersion = 0;
    public long itDbVersion = 0;
    public long arDbVersion = 0;
    public long jsCharDbVersion = 0;
    public long koCharDbVersion = 0;
    public long arCharDbVersion = 0;

    public int scLanguage = -1;
    public int videoLanguage = -1;

    public long cnScDbVersion = 0;
    public long frScDbVersion = 0;
    public long esScDbVersion = 0;
    public long jpScDbVersion = 0;
    public long krScDbVersion = 0;
    public long ruScDbVersion = 0;
    public long deScDbVersion = 0;
    public long enScDbVersion = 0;
    public long itScDbVersion = 0;
    public long ptScDbVersion = 0;
    public long esusScDbVersion = 0;
    public long enesScDbVersion = 0;
    public long frusScDbVersion = 0;
    public long arScDbVersion = 0;
    public long vtScDbVersion = 0;

    public boolean hasPromptPrivacy = false;
    public String storageLoc = null;
    public String rootDir = null;
    public String dataDir = null;
    public String tempDir = null;
    public String speechEvalWorkDir = null;
    public String feedbackDir = null;

    public String jsDataDir = null;
    public String jsMainDir = null;
    public String koDataDir = null;
    public String koMainDir = null;
    public String enDataDir = null;
    public String enMainDir = null;
    public String esDataDir = null;
    public String esMainDir = null;
    public String frDataDir = null;
    public String frMainDir = null;
    public String vtDataDir = null;
    public String vtMainDir = null;
    public String ptDataDir = null;
    public String ptMainDir = null;
    public String deDataDir = null;
    public String deMainDir = null;
    public String ruMainDir = null;
    public String itMainDir = null;
    public String arMainDir = null;
    public String krupupDataDir = null;
    public String krupupMainDir = null;
    public String jpupupDataDir = null;
    public String jpupupMainDir = null;
    
    public String imDir = null;

    public String jsStoryMainDir = null;
    public String jsStoryLeadBoardDir = null;
    public String jpupupStoryMainDir = null;
    public String jpupupStoryLeadBoardDir = null;
    public String krStoryMainDir = null;
    public String krStoryLeadBoardDir = null;
    public String krupupStoryMainDir = null;
    public String krupupStoryLeadBoardDir = null;
    public String esStoryMainDir = null;
    public String esStoryLeadBoardDir = null;
    public String frStoryMainDir = null;
    public String frStoryLeadBoardDir = null;
    public String deStoryMainDir = null;
    public String deStoryLeadBoardDir = null;
    public String ptStoryMainDir = null;
    public String ptStoryLeadBoardDir = null;

    public int setFontSizeDelta = 0;
    public int flashCardDisplayIn = 2;
    public int flashCardIsPlayModel = 1;
    public boolean neverPromptUserReview = false;
    public int currentSuccessCount = 0;
    public int promptUserReviewCount = 3;
    public int audioSpeed = 100;
    public boolean allowSoundEffect = true;
    public String loginAccount = null; // default equals uuid
    /**
     * isUnloginUser compares against this exact string. readConf also sets it whenever it has to
     * generate a loginAccount.
     */
    public String accountType = "unlogin_user";
    public String prevLoginAccount = null;
    public String prevAccountType = null;
    public String nickName = null;
    public String userPicName = null;
    public String email = null;
    public String phone = null;
    public String wechatImage = null;
    public String wechatNickName = null;
    public String accountBindingStatus = null;
    /**
     * Overwritten at each process start from the device_type string resource, so any stored value
     * is replaced.
     */
    public boolean padStyle = false;
    public long lastUpdatePromptTime = 0;
    /**
     * Generated once as a random UUID by readConf, and kept afterwards because it is only created
     * while null.
     */
    public String installationGuid = null;
    public String alarmTime = "21:00";
    /**
     * Seven colon-separated values, all 1 by default.
     */
    public String alarmDayOfWeek = "1:1:1:1:1:1:1";
    public int reviewSortBy = 0;

    public int srsCount = 15;

    public boolean isNewUser = false;
    public int recordSampleRate = 16000;

    public boolean isPing = true;

    public int jsDisPlay = 3;
    public int jsFlashCardDisplayIn = 2;
    public int frFlashCardDisplayIn = 2;
    public boolean jsFlashCardIsLearnWord = true;
    public boolean jsFlashCardIsLearnSent = true;
    public boolean isJsStartDownload = false;
    public int jsLuomaDisplay = 0;
    public String jsFlashCardFocusUnit = "-1";

    public int koFlashCardDisplayIn = 2;
    public boolean koFlashCardIsLearnWord = true;
    public boolean koFlashCardIsLearnSent = true;
    public String koFlashCardFocusUnit = "-1";
    public boolean isKOStartDownload = false;
    public int koDisPlay = 1;
    public int arDisPlay = 0;
    public boolean isVowel = true;

    public int enFlashCardDisplayIn = 2;
    public boolean enFlashCardIsLearnWord = true;
    public boolean enFlashCardIsLearnSent = true;
    public String enFlashCardFocusUnit = "-1";

    public int ptFlashCardDisplayIn = 2;
    public boolean ptFlashCardIsLearnWord = true;
    public boolean ptFlashCardIsLearnSent = true;
    public String ptFlashCardFocusUnit = "-1";

    public int vtFlashCardDisplayIn = 2;
    public boolean vtFlashCardIsLearnWord = true;
    public boolean vtFlashCardIsLearnSent = true;
    public String vtFlashCardFocusUnit = "-1";

    public boolean frFlashCardIsLearnWord = true;
    public boolean frFlashCardIsLearnSent = true;
    public boolean isFRStartDownload = false;
    public String frFlashCardFocusUnit = "-1";

    public int esFlashCardDisplayIn = 2;
    public boolean esFlashCardIsLearnWord = true;
    public boolean esFlashCardIsLearnSent = true;
    public boolean isESStartDownload = false;
    public String esFlashCardFocusUnit = "-1";

    public int deFlashCardDisplayIn = 2;
    public boolean deFlashCardIsLearnWord = true;
    public boolean deFlashCardIsLearnSent = true;
    public boolean isDEStartDownload = false;
    public String deFlashCardFocusUnit = "-1";

    public String uid = null;
    public String unionid = null;
    public String miUid = null;
    public boolean isLessonTestRepeat = false;
    public boolean isRepeatRegex = false;
    public int timeGoal = 30;

    public String ossAccessKeyId = "";
    public String ossAccessKeySecret = "";
    public String ossToken = "";
    public long ossExpires = 0;
    
    public String logoutProgressFileName = null;
    public String logoutSRSFileFile = null;
    public boolean progressSuccessSync = false;
    public boolean srsSuccessSync = false;

    public boolean wordModel6AudioSwitch = true;
    public boolean examCharAudioSwitch = true;
    
    public boolean isAudioModel = true;
    public boolean isAudioModelAsk = true;
    public boolean isKeyboard = false;
    public boolean showAnim = true;
    public boolean ignoreSpace = true;
    public int themeStyle = 0;

    public int lastReviewSyncSpVersion = 0;
    public int localReviewMaxVersion = 0;
    public int textSizeDel = 1;
    public boolean feedRemind = true;
    public boolean srsRemind = true;
    public boolean showStoryTrans = true;
    public String appVersion = null;

    public boolean isENStartDownload = false;
    public boolean isVTStartDownload = false;
    public boolean isPTStartDownload = false;

    public String deviceLanguage = null;
    public int reviewCateSortBy = 0;
    public String orderId = null;

    public int jsCurrentEnteredPosLevel1 = 2;
    public int jsCurrentEnteredPosLevel2 = 2;
    public int koCurrentEnteredPosLevel1 = 2;
    public int koCurrentEnteredPosLevel2 = 2;
    public int esCurrentEnteredPosLevel1 = 2;
    public int esCurrentEnteredPosLevel2 = 2;
    public int frCurrentEnteredPosLevel1 = 2;
    public int frCurrentEnteredPosLevel2 = 2;
    public int deCurrentEnteredPosLevel1 = 2;
    public int deCurrentEnteredPosLevel2 = 2;
    public int ptCurrentEnteredPosLevel1 = 2;
    public int ptCurrentEnteredPosLevel2 = 2;
    public int vtCurrentEnteredPosLevel1 = 2;
    public int vtCurrentEnteredPosLevel2 = 2;
    public int enCurrentEnteredPosLevel1 = 2;
    public int enCurrentEnteredPosLevel2 = 2;

    public String sentenceHasLearned = null;
    public boolean isDebugBuy = false;
    public long lastBillingPageUpdTime = 0;
    public String kf5Token = null;
    public int kf5UserId = 0;
    public boolean hasPromptBillingSale = false;
    public boolean showGroupCode = true;
    public long newTimeDiscountBegin = 0;
    public boolean hasClickedTips = false;
    public boolean hasClickedSettings = false;
    public boolean hasEnterUnit = false;
    public boolean tabShowBillingPage = false;
    public boolean hasClickedStore = false;
    public long firstTimeFinishUnit1 = 0;
    public String channelName = "RELEASE";

    public String videoCourseProgress = "1:1";

    /**
     * Failures are caught here rather than passed to callers. A null return means either an
     * exception was thrown or readConf could not finish, so callers must handle null.
     */
    public static Env getEnv() {
        try {
            return getEnvCore();
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            // Check if out of space
            if (e.getMessage() != null && e.getMessage().contains("No space left on device")) {
            }
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances. Later calls skip
     * reading the stored entries and only reapply the locale through refresh.
     */
    private synchronized static Env getEnvCore() {
        if (env == null) {
            env = new Env();
            // Dropping a half-initialized instance lets the next getEnv call retry the whole
            // build, though appStartup is already false by then.
            if (!env.readConf(env))
                env = null;
        } else {
            env.refresh();
        }
        return env;
    }

    /**
     * Returns the shared instance if one exists. Otherwise it gives back a new, uncached Env
     * filled only from the stored entries, with no directory setup, no id generation, no version
     * check and no locale change. Its directory fields may therefore be null.
     */
    public static Env getSimpleEnv() {
        if (env != null) {
            return env;
        }
        // This local variable shadows the static field, so the new object is never stored as the
        // shared instance.
        Env env = new Env();
        ConfPersistUtil.readEntries(env);
        return env;
    }

    private static void judgePhoneOrPad(Env env) {
        // Both branches write padStyle back, so the stored value always tracks the current
        // resource.
        if (BaseApplication.context.getResources().getString(R.string.device_type).equals("pad")) {
            env.padStyle = true;
            env.updateEntry("padStyle");
        } else {
            env.padStyle = false;
            env.updateEntry("padStyle");
        }
    }

    private boolean readConf(Env env) {
        // Stored values must be loaded first, because every check below reads fields such as
        // curAppVersion, dataDir and loginAccount from them.
        ConfPersistUtil.readEntries(env);
        if (appStartup) {
            try {
                judgePhoneOrPad(env);
            } catch (Exception ignored) {
            }
            int appVersion = -1;
            try {
                // If the package lookup fails, appVersion stays -1.
                appVersion = LingoSkillApplication.appContext.getPackageManager().getPackageInfo(LingoSkillApplication.appContext.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, with a stored version of 120 and an installed version of 125,
            // prevAppVersion becomes 120 and curAppVersion becomes 125. If the stored value is 0,
            // isNewUser is also set. If the stored value is 0 and the lookup failed, -1 is
            // recorded, and any real version at the next start then counts as an upgrade.
            if (env.curAppVersion == 0 || appVersion > env.curAppVersion) {
                env.prevAppVersion = env.curAppVersion;
                env.firstInstallOrUpgrade = true;
                env.lastUpdatePromptTime = System.currentTimeMillis();
                if (env.curAppVersion == 0)
                    env.isNewUser = true;
                env.curAppVersion = appVersion;
                env.updateEntries(new String[]{"curAppVersion" , "lastUpdatePromptTime", "isNewUser"});
            }
            appStartup = false;
        }

        // Directory setup runs only while dataDir is still unset. If EnvDirs.init throws, readConf
        // reports failure so that getEnvCore discards the instance.
        if (env.dataDir == null) {
            try {
                EnvDirs.init(BaseApplication.context, env);
            } catch (Exception ignored) {
                return false;
            }
        }

        // Without a login, the user gets a random UUID as account name and the unlogin type, with
        // the nickname cleared. All three are written together.
        if (env.loginAccount == null) {
            env.loginAccount = UUID.randomUUID().toString();
            env.accountType = "unlogin_user";
            env.nickName = null;
            env.updateEntries(new String[]{"loginAccount", "accountType", "nickName"});
        }

        if (env.installationGuid == null) {
            env.installationGuid = UUID.randomUUID().toString();
            env.updateEntry("installationGuid");
        }

        // The locale is applied last, after stored values have been loaded, so a saved
        // locateLanguage takes effect.
        refresh(env);
        return true;
    }

    public boolean isUnloginUser() {
        // Reads the shared static instance rather than this object, so it needs a successful
        // getEnv call first. An Env from getSimpleEnv is judged by the shared instance's account,
        // not by its own.
        return Env.env.accountType.equals("unlogin_user");
    }

    /**
     * Private, so instances come only from getEnvCore or getSimpleEnv.
     */
    private Env() {
    }

    public void refresh() {
        // Applies the shared instance's locateLanguage, not this object's. That matters for an
        // uncached Env from getSimpleEnv.
        refresh(env);
    }

    // Applies the chosen interface language to the app resources and the default locale.
    private static void refresh(Env env) {
        Resources resources = BaseApplication.context.getResources();
        Configuration conf = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Locale locale = null;
        switch (env.locateLanguage) {
            case -1:
                locale = Resources.getSystem().getConfiguration().locale;
                break;
            case 0:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 1:
                locale = Locale.JAPAN;
                break;
            case 2:
                locale = Locale.KOREA;
                break;
            case 3:
                locale = Locale.ENGLISH;
                break;
            case 6:
                locale = Locale.GERMANY;
                break;
            case 5:
                locale = Locale.FRANCE;
                break;
            case 4:
                // Spanish and Vietnamese have no Locale constant, so they are built from language
                // codes with no country. For example, locateLanguage 4 yields "es".
                locale = new Locale("es");
                break;
            case 9:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 7:
                locale = new Locale("vi");
                break;
        }
        // An unlisted locateLanguage, such as 8, leaves both the resources and the default locale
        // as they were.
        if (locale != null) {
            conf.locale = locale;
            // Updates the app resources' configuration in place and then sets the JVM default
            // locale, so strings loaded afterwards come from the chosen locale.
            resources.updateConfiguration(conf, dm);
            Locale.setDefault(locale);
        }
    }

    public void updateEntries(String... names) {
        // Each name has to match a field of this class, because only the names are passed along
        // with this instance.
        ConfPersistUtil.updateEntries(names, this);
    }

    public void updateEntry(String name) {
        ConfPersistUtil.updateEntry(this, name);
    }
}
