/*
 * Hosts AllSubscriptionFragment and keeps a RemoteConfigViewModel from the activity's
 * ViewModelProvider; when an EndIndex event with value 20 arrives on the main thread, it asks that
 * view model to reload the billing configuration. On start it also adds a fixed tag through the
 * push agent. Views are found through a lazily built id cache.
 */
package com.ralnedex.lingoskill.billing

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.quavovia.R
import com.umeng.message.PushAgent
import app.base.activity.BaseActivity
import app.billing.remoteconfig.RemoteConfigViewModel
import app.ui.learn.value.EndIndex
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Subscription2Activity : BaseActivity() {
    override fun getLayoutId(): Int =R.layout.activity_subscription_2

    private var viewCache9: HashMap<Int, View>? = null
    private lateinit var viewModel: RemoteConfigViewModel

    override fun initViews(savedInstanceState: Bundle?) {
        // The property is lateinit, so it has to be set here before onRefreshEvent calls
        // loadBillingConfig on it.
        viewModel = ViewModelProvider(this).get(RemoteConfigViewModel::class.java)
        showFragment(AllSubscriptionFragment())
        // The tag callback ignores both its arguments, so the outcome of adding the tag is not
        // acted on.
        PushAgent.getInstance(this).tagManager.addTags({ _, _ -> }, "看过购买套餐页")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        if (refreshEvent.value == 20) {
            viewModel.loadBillingConfig()
        }
    }

    override fun findViewCached(layoutID: Int): View {
        if (viewCache9 == null) {
            viewCache9 = hashMapOf()
        }

        return viewCache9?.get(layoutID) ?: run {
            val result = findViewById<View>(layoutID)
            viewCache9!![layoutID] = result
            result
        }
    }
}
