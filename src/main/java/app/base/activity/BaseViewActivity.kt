/*
 * Adds a lazily built id-to-view cache and requires subclasses to implement showFragment.
 */
package app.base.activity

import android.view.View
import androidx.fragment.app.Fragment
import java.util.HashMap

abstract class BaseViewActivity : com.trello.rxlifecycle3.components.support.RxAppCompatActivity() {
    private var viewCache: MutableMap<Int, View?>? = null
    abstract fun showFragment(fragment: Fragment)

    open fun findViewCached(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        // A null hit, whether stored or absent, triggers a fresh findViewById, so missing views
        // are looked up again on each call.
        var v = viewCache!![id]
        if (null == v) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }
}
