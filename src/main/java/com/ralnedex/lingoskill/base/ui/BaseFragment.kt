/*
 * Common fragment base that wires view inflation, ButterKnife binding, status bar styling,
 * optional EventBus registration and per-view disposal into the fragment lifecycle. onCreateView
 * stores the subclass's layout in rootView, and onActivityCreated then fetches the Env and, only
 * when one exists, runs initViews and registers for events. onDestroyView undoes the binding, the
 * registration and the disposables, and onDestroy drops the stored references. Immersion styling
 * is reapplied on every resume and every hidden change, based on which marker view the layout
 * contains.
 */
package com.ralnedex.lingoskill.base.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import cn.quavovia.R
import com.ralnedex.lingoskill.unity.env.Env
import app.util.DisposableHolder
import app.base.activity.BaseViewActivity
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : AbsBaseFragment(), com.gyf.immersionbar.components.SimpleImmersionOwner {
    var baseActivity: BaseViewActivity? = null
    /**
     * Disposed in onDestroyView, so whatever it holds lives only as long as the fragment's view,
     * not the fragment.
     */
    val resourceManager: DisposableHolder = DisposableHolder()
    var env: Env? = null
    var unbinder: Unbinder? = null
    val visibilityHelper = com.gyf.immersionbar.components.SimpleImmersionProxy(this)

    /**
     * Taken from the runtime class, so each subclass gets its own simple name.
     */
    val TAG: String = javaClass.simpleName

    var rootView: View? = null

    /**
     * Fetches the Env lazily on first use and caches it; the !! throws if Env.getEnv() still
     * returns null.
     */
    fun requireEnv(): Env {
            if (env == null) {
                env = Env.getEnv()
            }
            return env!!
        }


    /**
     * Chooses the first marker present in rootView, in the order status_bar_view, banner_view,
     * toolbar. Only the status bar branch also enables keyboard handling. Every branch sets dark
     * status bar text at 0.2 alpha, a white navigation bar and dark navigation icons. If rootView
     * is null, the last branch applies.
     */
    override fun initImmersionBar() {
        if (rootView?.findViewById<View?>(R.id.status_bar_view) != null) {
            val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
            val statusBarView = rootView?.findViewById<View?>(R.id.status_bar_view)
            // Attach the status bar placeholder view to the immersion bar
            if (statusBarView != null) {
                immersionBar.statusBarView(statusBarView)
            }
            immersionBar.statusBarDarkFont(true, 0.2f)
            immersionBar.keyboardEnable(true)
            immersionBar.navigationBarColor(R.color.white)
            immersionBar.navigationBarDarkIcon(true, 0.2f)
            immersionBar.init()
        } else {
            if (rootView?.findViewById<View?>(R.id.banner_view) != null) {
                val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
                immersionBar.titleBar(R.id.banner_view)
                immersionBar.statusBarDarkFont(true, 0.2f)
                immersionBar.navigationBarColor(R.color.white)
                immersionBar.navigationBarDarkIcon(true, 0.2f)
                immersionBar.init()
            } else {
                if (rootView?.findViewById<View?>(R.id.toolbar) != null) {
                    val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
                    immersionBar.titleBar(R.id.toolbar)
                    immersionBar.statusBarDarkFont(true, 0.2f)
                    immersionBar.navigationBarColor(R.color.white)
                    immersionBar.navigationBarDarkIcon(true, 0.2f)
                    immersionBar.init()
                } else {
                    val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
                    immersionBar.statusBarDarkFont(true, 0.2f)
                    immersionBar.navigationBarColor(R.color.white)
                    immersionBar.navigationBarDarkIcon(true, 0.2f)
                    immersionBar.init()
                }
            }
        }
    }

    /**
     * When Env.getEnv() returns null, only onEnvMissing runs, so initViews, EventBus registration
     * and the visibility helper are all skipped for this view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        env = Env.getEnv()
        if (env != null) {
            // The cast throws ClassCastException if the host activity is not a BaseViewActivity.
            baseActivity = activity as BaseViewActivity
            initViews(savedInstanceState)

            // The isRegistered check keeps a second onActivityCreated from registering twice,
            // which EventBus rejects with an exception.
            if (usesEventBus()) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
            }
            visibilityHelper.onActivityCreated(savedInstanceState)
        } else {
            onEnvMissing()
        }
    }

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        visibilityHelper.onConfigurationChanged(newConfig)
    }

    /**
     * Stores the layout in rootView before binding, because initImmersionBar and the ButterKnife
     * unbinder both depend on it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = createContentView(inflater, container)
        unbinder = ButterKnife.bind(this, rootView!!)
        return rootView
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * Runs after onDestroyView; it clears the activity and view references so they are not kept
     * past the fragment's life.
     */
    override fun onDestroy() {
        super.onDestroy()
        baseActivity = null
        rootView = null
        unbinder = null
        visibilityHelper.onDestroy()
    }

    /**
     * By the time this body runs, super has already called onViewCleared, and the hook is called
     * again at the end, so overrides see it more than once per teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (unbinder != Unbinder.EMPTY) {
            unbinder!!.unbind()
        }
        val fragmentManager = fragmentManager
        // a stopped (closing) activity's manager takes no commit; the fragment goes with it
        if (fragmentManager != null && !fragmentManager.isStateSaved) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(this)
            transaction.commit()
        }
        if (usesEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
        // Disposal happens on every view teardown, so a fragment whose view is recreated starts
        // with a holder that has already been disposed.
        resourceManager.dispose()

        onViewCleared()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        visibilityHelper.onHiddenChanged(hidden)
        initImmersionBar()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the current visibility hint so the immersion proxy can track whether this
        // fragment is actually shown.
        visibilityHelper.setUserVisibleHint(userVisibleHint)
    }

    override fun onResume() {
        super.onResume()
        visibilityHelper.setUserVisibleHint(userVisibleHint)
        // Reapplied on each resume because another screen may have changed the bar styling while
        // this one was paused.
        initImmersionBar()
    }

    /**
     * Subclasses return true to be registered with the default EventBus after initViews and
     * unregistered in onDestroyView.
     */
    open fun usesEventBus(): Boolean = false

    override fun immersionBarEnabled(): Boolean = true

    override fun onEnvMissing() {}

    /** The view with this id in the fragment's layout: the decompiled callers' name for the synthetic view cache. */
    open fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Delegates to findCachedViewById, so overriding that method changes both lookups; both return
     * null whenever the fragment has no view.
     */
    open fun findCachedView(id: Int): View? = findCachedViewById(id)
}
