package app.util

import android.app.Activity

import java.lang.reflect.Method

object MarketMethodCache {
    // looked up once, when the object is first used
    @JvmField
    val method: Method = try {
        MarketUtils::class.java.getMethod("goToMarket", Activity::class.java)
    } catch (e: NoSuchMethodException) {
        // If goToMarket(Activity) is not a public method of MarketUtils, first access fails.
        throw RuntimeException(e)
    }
}
