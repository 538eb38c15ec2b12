/*
 * Shared helpers for unit conversion, resources, screen size and toasts, reading resources from
 * the application context so they work without an activity.
 */
package app.base.rx

import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import app.base.BaseApplication
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication

object UiUtils {
    var toast: Toast? = null

    /**
     * Divides by scaledDensity and rounds positive input: 15f at scale 1.5 gives 10.
     */
    fun pxToSp(pxValue: Float): Int {
        val scale = resources.displayMetrics.scaledDensity
        return (pxValue / scale + 0.5f).toInt()
    }

    fun dpToPx(dp: Float): Int {
        val metrics = BaseApplication.getContext().resources.displayMetrics
        // Rounds positive input: 10 dp at density 2.0 gives 20.5, truncated to 20.
        return (dp * metrics.density + 0.5f).toInt()
    }

    val context: Context
        get() = BaseApplication.getContext()

    @JvmStatic fun getString(stringID: Int): String {
        return resources.getString(stringID)
    }

    val resources: Resources
        get() = LingoSkillApplication.applicationContext().resources

    fun getDimenPixels(resId: Int): Int {
        // Truncates the scaled dimension, whereas getDimenPixelSize uses the framework's rounding.
        return resources.getDimension(resId).toInt()
    }

    fun getDimenPixelSize(context: Context, resId: Int): Int {
        return context.resources.getDimensionPixelSize(resId)
    }

    fun showToast(stringID: Int) {
        // One Toast is kept; later calls change its text and show it again instead of making a new
        // one.
        if (null == toast) {
            toast = Toast.makeText(context, resources.getString(stringID), Toast.LENGTH_SHORT)
        }
        toast!!.setText(resources.getString(stringID))
        toast!!.show()
        VdsAgent.showToast(toast)
    }

    //获取屏幕的宽度
    val screenWidth: Int
        get() = resources.displayMetrics.widthPixels

    //获取屏幕的高度
    val screenHeight: Int
        get() = resources.displayMetrics.heightPixels
}
