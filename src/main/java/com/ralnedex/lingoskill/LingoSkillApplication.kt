/*
 * Sets up the process on start. onCreate stores the application and its context in companion
 * lateinit fields under several names, initialises RxPlugins, and starts the SDKs only when
 * privacy consent is already stored. Every settings accessor in the companion and in AppSettings
 * calls Env.getEnv() on each call and keeps no copy. The companion also holds the WeChat API,
 * which stays null until it is set, and a set of in-memory flags that return to their defaults in
 * each new process.
 */
package com.ralnedex.lingoskill

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.base.BaseApplication
import app.rx.RxPlugins
import app.util.AppInitializer
import com.ralnedex.lingoskill.unity.env.Env
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * The application class. Its companion hands out the learner's settings (Env), the application
 * itself and the WeChat API under the names the rest of the code uses for them.
 */
class LingoSkillApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // These fields are filled before anything else runs here; reading any of them before
        // onCreate throws UninitializedPropertyAccessException.
        instance = this
        app = this
        application = this
        appInst = this
        TestConfig = this
        context = applicationContext
        appContext = applicationContext
        // Runs on every start, whether or not consent has been stored.
        RxPlugins.init(this)
        // A later start (consent already stored) sets the SDKs up as the consent button does on the first.
        if (Env.getEnv()?.hasPromptPrivacy == true) AppInitializer.initSdks(this)
    }

    /** The settings under the AppSettings name. */
    object AppSettings {
        /**
         * Five names for one call: each looks the settings up again through Env.getEnv().
         */
        @JvmStatic fun getInstance(): Env = Env.getEnv()
        @JvmStatic fun get(): Env = Env.getEnv()
        @JvmStatic fun current(): Env = Env.getEnv()
        @JvmStatic fun getSettings(): Env = Env.getEnv()
        @JvmStatic fun getEnv(): Env = Env.getEnv()
    }

    companion object {
        lateinit var instance: LingoSkillApplication

        /**
         * Renaming the getter for Java avoids a clash: the default getApp() would collide with the
         * getApp() function below, which returns Env. The context, appContext, env and appSettings
         * getters are renamed for the same reason.
         */
        @get:JvmName("appValue")
        lateinit var app: LingoSkillApplication
        lateinit var application: LingoSkillApplication
        lateinit var appInst: LingoSkillApplication
        lateinit var TestConfig: LingoSkillApplication

        @get:JvmName("contextValue")
        lateinit var context: Context

        @get:JvmName("appContextValue")
        lateinit var appContext: Context

        @JvmStatic fun getContext(): Context = context
        @JvmStatic fun getAppContext(): Context = appContext
        @JvmStatic fun applicationContext(): Context = appContext
        /**
         * The one accessor that does not throw before onCreate: it returns null until application
         * has been set.
         */
        @JvmStatic fun getAppSafe(): LingoSkillApplication? = if (this::application.isInitialized) application else null

        /**
         * None of these accessors caches; each call goes through Env.getEnv() again.
         */
        @JvmStatic fun getEnv(): Env = Env.getEnv()

        @get:JvmName("envValue")
        val env: Env get() = Env.getEnv()

        @JvmStatic fun env(): Env = Env.getEnv()
        @JvmStatic fun currentEnv(): Env = Env.getEnv()
        @JvmStatic fun current(): Env = Env.getEnv()
        @JvmStatic fun get(): Env = Env.getEnv()
        @JvmStatic fun shared(): Env = Env.getEnv()
        @JvmStatic fun instance(): Env = Env.getEnv()
        @JvmStatic @JvmName("getInstanceEnv") fun getInstance(): Env = Env.getEnv()
        @JvmStatic fun getApp(): Env = Env.getEnv()
        /**
         * Unlike getApp(), which returns Env, this returns the application itself.
         */
        @JvmStatic fun app(): LingoSkillApplication = app
        @JvmStatic fun settings(): Env = Env.getEnv()
        @JvmStatic fun getSettings(): Env = Env.getEnv()
        @JvmStatic fun appSettings(): Env = Env.getEnv()
        @JvmStatic fun getAppSettings(): Env = Env.getEnv()

        @get:JvmName("appSettingsValue")
        val appSettings: Env get() = Env.getEnv()
        val appEnv: Env get() = Env.getEnv()
        /**
         * Returns Env, like every other accessor in this group.
         */
        val boxStore: Env get() = Env.getEnv()

        @JvmStatic fun getConfig(): Env = Env.getEnv()
        @JvmStatic fun c(): Env = Env.getEnv()
        @JvmStatic fun abstractApp(): Env = Env.getEnv()
        @JvmStatic fun getCategory(): Env = Env.getEnv()

        /**
         * Looked up on each access through appContext, so it throws if read before onCreate.
         */
        val defaultSP: SharedPreferences
            get() = PreferenceManager.getDefaultSharedPreferences(appContext)

        /** The WeChat API, registered by AppInitializer.initSdks. */
        @JvmField var wxApi: IWXAPI? = null
        /**
         * api, wxApi() and getWxApi() all read the same field and give null until setWxApi or a
         * direct write sets it.
         */
        val api: IWXAPI? get() = wxApi
        @JvmStatic fun wxApi(): IWXAPI? = wxApi
        @JvmStatic fun getWxApi(): IWXAPI? = wxApi
        @JvmStatic fun setWxApi(api: IWXAPI?) {
            wxApi = api
        }

        // Flags shared between screens within one run.
        @JvmField var loginFlag = false
        @JvmField var login = false
        @JvmField var isLogin = false
        @JvmField var isLoginFlag = false
        @JvmField var autoLogin = false
        @JvmField var wxLoginFlag = false
        @JvmField var wxLoginRequired = false
        @JvmField var redirectAfterLogin = false
        @JvmField var showLoginView = false
        @JvmField var needLoginPrompt = false
        @JvmField var checkForceUpdateLogin = false
        @JvmField var isBindWx = false
        @JvmField var isPaying = false
        @JvmField var isPayingWx = false
        @JvmField var payInProgress = false
        @JvmField var wxPayInProgress = false
        @JvmField var subscriptionPending = false
        @JvmField var shouldUpdateUserSubscribeStatus = false
        @JvmField var useDeerApi = false
        @JvmField var isPaywallShown = false
        @JvmField var membershipShown = false
        @JvmField var punchInPending = false
        @JvmField var isFromPunch = false
        @JvmField var isFinishLearn = false
        @JvmField var isDirectGoMain = false
        /**
         * The only flag that starts true.
         */
        @JvmField var animationEnabled = true
        @JvmField var rewardType = 0
        @JvmField var shareType = 0
        @JvmField var wxRequestType = 0
    }
}
