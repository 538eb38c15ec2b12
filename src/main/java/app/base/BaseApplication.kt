package app.base

import android.app.Application
import android.content.Context

/**
 * The application base: holds the application context for code that has no Context of its own.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        AppContext = applicationContext
        appContext = applicationContext
    }

    companion object {
        @get:JvmName("contextValue")
        lateinit var context: Context

        @get:JvmName("appContextUpper")
        @set:JvmName("setAppContextUpper")
        lateinit var AppContext: Context

        lateinit var appContext: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
