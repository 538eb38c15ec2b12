/*
 * Base for the app's activities. onCreate loads the settings object and fixes orientation unless
 * it asks for pad style. It starts push when privacy was prompted, inflates the subclass layout
 * and binds ButterKnife. It then styles the status and navigation bars according to which header
 * view the layout holds, and hands off to initViews. The fragment helpers swap fragments in
 * fl_container, tagged by class simple name, for both the support and the platform fragment
 * managers, and onDestroy releases the view bindings, the EventBus registration and the
 * disposables.
 */
package app.base.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import app.base.BaseApplication
import app.util.DisposableHolder
import app.util.LanguageUtil
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.base.ui.AbsBaseFragment
import com.ralnedex.lingoskill.unity.env.Env
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : BaseViewActivity() {
    private var unbinder: Unbinder? = null
    /**
     * Simple name of the runtime subclass, not of BaseActivity.
     */
    val className: String = javaClass.simpleName
    /**
     * Filled in onCreate and read lazily by getEnv; null means the settings were not available.
     */
    private var cachedEnv: Env? = null

    /** The settings, for subclasses that read them as a property. */
    val env: Env
        /**
         * Renamed on the JVM because the default getter name would clash with getEnv().
         */
        @JvmName("envValue") get() = getEnv()
    /**
     * Disposed in onDestroy, so subscriptions added here end with the activity.
     */
    val disposables = DisposableHolder()
    /**
     * Set near the end of onCreate, after initViews, so it is still null while initViews runs.
     */
    protected var audioManager: AudioManager? = null
    override fun attachBaseContext(newBase: Context) {
        try {
            // Wraps the incoming context with the app locale before the activity uses it; if this
            // throws, the trace is printed and the call is not retried.
            super.attachBaseContext(LanguageUtil.wrapWithAppLocale(newBase))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inflated in onCreate; returning 0 skips setContentView.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int
    /**
     * Called once near the end of onCreate, after the bars are styled, and only when settings were
     * found.
     */
    abstract fun initViews(savedInstanceState: Bundle?)
    /**
     * Fragments in fl_container that are not AbsBaseFragment get no call before the activity
     * finishes.
     */
    override fun finish() {
        // finish時調用fragment的envMissing
        if (null != currentFragment && currentFragment is AbsBaseFragment) {
            (currentFragment as AbsBaseFragment).onEnvMissing()
        }
        super.finish()
    }

    /**
     * The tag, not the instance, decides: if a fragment with the passed fragment's class simple
     * name exists, that existing one is shown and the passed instance is dropped. Showing does not
     * hide other fragments in the container.
     */
    override fun showFragment(fragment: Fragment) {

        // 獲取當前Activity里的所有Fragment的管理者, 通過對應的TAG去這個管理者里面找對應的Fragment
        val fm = supportFragmentManager

        var mContent = fm.findFragmentByTag(fragment.javaClass.simpleName)

        // 如果當前管理者里面沒有對應的Fragment,就直接replace
        if (null == mContent) {
            val transaction = supportFragmentManager.beginTransaction()
            val simpleName = fragment.javaClass.simpleName
            transaction.replace(R.id.fl_container, fragment, simpleName)
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_container, fragment, simpleName, transaction)
            // Plain commit, unlike the show path's commitAllowingStateLoss, so a call after state
            // was saved throws here.
            transaction.commit()
        } else {
            // 如果當前管理者里面存在對應的Fragment,就顯示它,失敗時改為replace
            try {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(mContent)
                VdsAgent.onFragmentShow(transaction, mContent, transaction)
                transaction.commitAllowingStateLoss()
            } catch (exception: Exception) {
                // If showing fails, the passed fragment replaces whatever is in the container
                // under the same tag.
                val transaction = supportFragmentManager.beginTransaction()
                val simpleName = fragment.javaClass.simpleName
                transaction.replace(R.id.fl_container, fragment, simpleName)
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_container, fragment, simpleName, transaction)
                transaction.commit()
            }
        }
    }

    /**
     * Whatever fragment currently occupies fl_container, or null; finish uses it.
     */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fl_container)

    /**
     * 獲取配置環境
     */
    fun getEnv(): Env {
        // Env.getEnv() is called again only while the cached value is null.
        if (null == cachedEnv) {
            cachedEnv = Env.getEnv()
        }
        // Throws if Env.getEnv() returned null, so callers get a non-null Env or an exception.
        return cachedEnv as Env
    }

    /**
     * Called from onCreate before super.onCreate; subclasses can override it to set a different
     * local night mode.
     */
    open fun setLightMode() {
        delegate.setLocalNightMode(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reloads settings on every creation, replacing any cached value.
        cachedEnv = Env.getEnv()
        if (cachedEnv != null) {
            if (!cachedEnv!!.padStyle) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // Overwrites the portrait request just above, so NOSENSOR is the value that
                // remains.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
            }
        }
        try {
            // If cachedEnv is null, the !! throws inside the try and the push start is skipped.
            if (this.cachedEnv!!.hasPromptPrivacy) {
                PushAgent.getInstance(this).onAppStart()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setLightMode()
        super.onCreate(savedInstanceState)
        val application = application as BaseApplication
        // 0 means no layout is set here; ButterKnife still binds to the decor view.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        unbinder = ButterKnife.bind(this, window.decorView)
        // Missing settings end the activity after layout and binding but before bar styling,
        // initViews, audio and EventBus setup; onDestroy still runs its cleanup.
        if (null == cachedEnv) {
            finish()
            return
        }

        // A color resource id, handed to navigationBarColor.
        val whiteColor = R.color.white
        val statusBarHelper = ImmersionBar.with(this)
        // Clears earlier bar settings before one of four setups is chosen, checked in order:
        // status_bar_view, banner_view, toolbar, none. Example: a layout holding both banner_view
        // and toolbar gets the banner_view branch.
        statusBarHelper.reset()
        if (findViewById<View>(R.id.status_bar_view) != null) {
            val barHelper = ImmersionBar.with(this)
            val statusBar = findViewById<View>(R.id.status_bar_view)
            if (statusBar != null) {
                barHelper.statusBarView(statusBar)
            }
            barHelper.statusBarDarkFont(true, 0.2f) //状态栏黑色字体
            //设置状态栏控件的padding
            barHelper.keyboardEnable(true)
            barHelper.navigationBarColor(whiteColor)
            barHelper.navigationBarDarkIcon(true, 0.2f)
            barHelper.init()
        } else if (findViewById<View>(R.id.banner_view) != null) {
            val barHelper = ImmersionBar.with(this)
            barHelper.titleBar(R.id.banner_view)
            barHelper.statusBarDarkFont(true, 0.2f) //状态栏黑色字体
            barHelper.navigationBarDarkIcon(true, 0.2f)
            barHelper.init()
        } else if (findViewById<View>(R.id.toolbar) != null) {
            val barHelper = ImmersionBar.with(this)
            barHelper.titleBar(R.id.toolbar)
            barHelper.statusBarDarkFont(true, 0.2f) //状态栏黑色字体
            barHelper.navigationBarColor(whiteColor)
            barHelper.navigationBarDarkIcon(true, 0.2f)
            barHelper.init()
        } else {
            val barHelper = ImmersionBar.with(this)
            barHelper.statusBarDarkFont(true, 0.2f) //状态栏黑色字体
            barHelper.navigationBarColor(whiteColor)
            barHelper.navigationBarDarkIcon(true, 0.2f)
            barHelper.init()
        }
        initViews(savedInstanceState)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Subclasses opt in via useEventBus; the isRegistered check keeps EventBus from being
        // asked to register the same subscriber twice.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected open fun useEventBus(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinder.EMPTY is skipped, and the field is cleared so a second pass does nothing.
        if (unbinder != null && unbinder != Unbinder.EMPTY) unbinder!!.unbind()
        unbinder = null
        // Unregisters only when useEventBus still returns true at destruction.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposables.dispose()
    }

    /**
     * Volume keys change the music stream with on-screen UI and a sound and are consumed; if that
     * throws, for example while audioManager is still null, the key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                try {
                    audioManager!!.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
                    )
                    return true
                } catch (e: Exception) {
                }
                super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                try {
                    audioManager!!.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
                    )
                    return true
                } catch (e: Exception) {
                }
                super.onKeyDown(keyCode, event)
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Umeng session tracking, paired with the onResume call below.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * 显示主界面的fragmen
     *
     * @param mFragment fragment
     */
    open fun showLegacyFragment(mFragment: android.app.Fragment) {

        // 獲取當前Activity里的所有Fragment的管理者, 通過對應的TAG去這個管理者里面找對應的Fragment
        val fm = fragmentManager
        // Same tag rule as showFragment, but on the platform fragment manager; both paths use
        // commitAllowingStateLoss, and there is no replace fallback if show fails.
        val mContent = fm.findFragmentByTag(mFragment.javaClass.simpleName)

        // 如果當前管理者里面沒有對應的Fragment,就直接replace
        if (null == mContent) {
            val fmLegacy = fragmentManager
            val transaction = fmLegacy.beginTransaction()
            val simpleName = mFragment.javaClass.simpleName
            // replace runs as the last argument, so the transaction is already changed before
            // VdsAgent receives it.
            VdsAgent.onFragmentTransactionReplace(
                transaction, R.id.fl_container, mFragment, simpleName,
                transaction.replace(R.id.fl_container, mFragment, simpleName)
            )
            transaction.commitAllowingStateLoss()
        } else {
            // 如果当前管理者里面存在对应的Fragment,就显示它
            val transaction = fragmentManager.beginTransaction()
            transaction.show(mContent)
            VdsAgent.onFragmentShow(transaction, mContent, transaction)
            transaction.commitAllowingStateLoss()
        }
    }

    /** The view with this id in the layout: the decompiled callers' name for the synthetic view cache. */
    open fun findCachedView(i: Int): View? = findViewById(i)

    /**
     * Same as findCachedView: a direct findViewById with no caching, unlike findViewCached in
     * BaseViewActivity.
     */
    open fun findCachedViewById(i: Int): View? = findCachedView(i)
}
