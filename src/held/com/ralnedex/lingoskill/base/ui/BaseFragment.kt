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

abstract class BaseFragment : AbsBaseFragment(), d.i.a.o.a {
    var baseActivity: BaseViewActivity? = null
    val resourceManager: DisposableHolder = DisposableHolder()
    var env: Env? = null
    var unbinder: Unbinder? = null
    val visibilityHelper = d.i.a.o.b(this)

    val TAG: String = javaClass.simpleName

    var rootView: View? = null

    /**
     * Fills env from Env.getEnv() on first read; throws if that still returns null.
     */
    val requireEnv: Env
        get() {
            if (env == null) {
                env = Env.getEnv()
            }
            return env!!
        }


    /**
     * Chooses the view handed to immersionBar in priority order: status_bar_view, then
     * banner_view, then toolbar, otherwise none.
     */
    override fun L() {
        if (rootView?.findViewById<View?>(R.id.status_bar_view) != null) {
            val immersionBar = d.i.a.h.q(this)
            val statusBarView = rootView?.findViewById<View?>(R.id.status_bar_view)
            // Attach the status bar placeholder view to the immersion bar
            if (statusBarView != null) {
                immersionBar.l.m = statusBarView
                // Sets 3 only when r is still 0, so a value already set is kept.
                if (immersionBar.r == 0) {
                    immersionBar.r = 3
                }
            }
            immersionBar.l(true, 0.2f)
            val barParams = immersionBar.l
            val currentValue = barParams.p
            barParams.o = true
            barParams.p = currentValue
            immersionBar.t_2 = true
            immersionBar.g(R.color.white)
            immersionBar.h(true, 0.2f)
            immersionBar.e()
        } else {
            if (rootView?.findViewById<View?>(R.id.banner_view) != null) {
                val immersionBar = d.i.a.h.q(this)
                immersionBar.m(R.id.banner_view)
                immersionBar.l(true, 0.2f)
                immersionBar.g(R.color.white)
                immersionBar.h(true, 0.2f)
                immersionBar.e()
            } else {
                if (rootView?.findViewById<View?>(R.id.toolbar) != null) {
                    val immersionBar = d.i.a.h.q(this)
                    immersionBar.m(R.id.toolbar)
                    immersionBar.l(true, 0.2f)
                    immersionBar.g(R.color.white)
                    immersionBar.h(true, 0.2f)
                    immersionBar.e()
                } else {
                    val immersionBar = d.i.a.h.q(this)
                    immersionBar.l(true, 0.2f)
                    immersionBar.g(R.color.white)
                    immersionBar.h(true, 0.2f)
                    immersionBar.e()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        env = Env.getEnv()
        // Without an Env nothing is set up: no initViews, no EventBus registration, only
        // onEnvMissing().
        if (env != null) {
            baseActivity = activity as BaseViewActivity
            initViews(savedInstanceState)

            if (usesEventBus()) {
                // EventBus throws if a subscriber is registered twice, so registration is skipped
                // when the fragment is already registered.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
            }
            visibilityHelper.c = true
            visibilityHelper.a()
        } else {
            onEnvMissing()
        }
    }

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        visibilityHelper.a()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = createContentView(inflater, container)
        unbinder = ButterKnife.bind(this, rootView!!)
        return rootView
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onDestroy() {
        super.onDestroy()
        baseActivity = null
        rootView = null
        unbinder = null
        visibilityHelper.a = null
        visibilityHelper.b = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // ButterKnife returns Unbinder.EMPTY when nothing was bound, and that one is not unbound.
        if (unbinder != Unbinder.EMPTY) {
            unbinder!!.unbind()
        }
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            val transaction = y1.m.a.a(fragmentManager)
            transaction.j(this)
            transaction.e()
        }
        // usesEventBus() must return the same value for the whole lifetime, because registration
        // and unregistration both depend on it.
        if (usesEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
        // Disposes everything held by resourceManager together with the view.
        resourceManager.dispose()

        onViewCleared()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val fragment = visibilityHelper.a
        // Mirrors hidden state into the user-visible hint, then reapplies the bar styling for the
        // newly shown fragment.
        fragment?.setUserVisibleHint(!hidden)
        L()
    }

    override fun onPause() {
        super.onPause()
        visibilityHelper.a()
    }

    override fun onResume() {
        super.onResume()
        visibilityHelper.a()
        // Bar styling is applied again on every resume.
        L()
    }

    open fun usesEventBus(): Boolean = false

    override fun f0(): Boolean = true

    override fun onEnvMissing() {}
}
