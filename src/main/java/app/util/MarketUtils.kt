package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's page in the device's app market (the "rate us" entry of the me tab).
 */
object MarketUtils {

    @JvmStatic
    fun goToMarket(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: Exception) {
            // No market app installed: the tap does nothing.
            e.printStackTrace()
        }
    }
}
