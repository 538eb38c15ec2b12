package app.kefu.support

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import org.json.JSONObject

/**
 * Helpers of the help-desk screens: permission checks, double-tap guard, lenient JSON reads,
 * camera / album pickers and copying text.
 */
object KfUtils {
    private var lastClickTime = 0L

    /** True when every permission is already granted. */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** True for a second tap within 500 ms of the one before, which callers then ignore. */
    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < 500
        lastClickTime = now
        return fast
    }

    /** The text as a JSON object, or an empty object if it isn't one. */
    @JvmStatic
    fun parseJson(text: String?): JSONObject = try {
        JSONObject(text ?: "")
    } catch (e: Exception) {
        JSONObject()
    }

    /** The int under key, or null when it's missing or not a number. */
    @JvmStatic
    fun safeInt(json: JSONObject?, key: String): Int? =
        if (json != null && json.has(key)) json.optString(key).toIntOrNull() else null

    /** The object under key, or null. */
    @JvmStatic
    fun safeObject(json: JSONObject?, key: String): JSONObject? = json?.optJSONObject(key)

    /** Opens the camera; the result comes back to activity with requestCode. */
    @JvmStatic
    fun openCamera(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode)
    }

    /** Opens the image picker; the result comes back to activity with requestCode. */
    @JvmStatic
    fun openAlbum(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
    }

    /** Puts text on the clipboard. */
    @JvmStatic
    fun copyText(text: String, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
