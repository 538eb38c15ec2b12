/*
 * Base activity for lesson screens. It picks night or day mode from the theme setting, hands view
 * setup to the subclass's initViews2, and offers findViewById2, which caches lookups per id in a
 * map created on first use.
 */
package app.learn.presenter

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.base.activity.BaseActivity
import java.util.HashMap

abstract class LessonBaseActivity : BaseActivity() {

    @JvmField
    var viewCache: HashMap<Int, View>? = null

    /**
     * activity theme
     */
    override fun setLightMode() {

        // Night mode applies only when themeStyle is 3 on Lollipop or newer; every other case
        // forces day mode.
        if (env.themeStyle == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        else
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initViews2(savedInstanceState)
    }

    abstract fun initViews2(savedInstanceState: Bundle?)

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    fun findViewById2(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v = viewCache!![id]
        // A null result is stored as well, but reading it back gives null again, so a missing id
        // is looked up anew on each call.
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }
}
