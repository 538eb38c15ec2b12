package com.ralnedex.lingoskill.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.base.activity.BaseActivity
import app.ui.learn.value.EndIndex
import app.ui.callback.ViewModelFactoryCopy
import app.store.ui.OrderPagerAdapter
import app.ui.callback.store.StoreViewModel
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.google.android.material.tabs.TabLayout
import com.ralnedex.lingoskill.R.id
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserAllOrderActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context, tabIndex: Int): Intent {
            return Intent(context, UserAllOrderActivity::class.java).apply {
                // The key "extra_int" must match the one read in initViews; the tab index it
                // carries selects the starting page.
                putExtra("extra_int", tabIndex)
            }
        }
    }

    var pagerAdapter: OrderPagerAdapter? = null
    var initialTabIndex: Int = 0
    /**
     * The StoreViewModel is built through ViewModelFactoryCopy only on first access through the
     * viewModel getter, which first happens in initViews.
     */
    val viewModelLazy: Lazy<StoreViewModel> = viewModels<StoreViewModel> { ViewModelFactoryCopy() }

    val viewModel: StoreViewModel
        get() {
            return viewModelLazy.value
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_all_order
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Defaults to the first tab (0) when the intent carries no index.
        initialTabIndex = intent.getIntExtra("extra_int", 0)
        // Orders load once here and are reloaded only when onRefreshEvent gets a matching event.
        viewModel.loadUserOrders()
        viewModel.loadStoreAndProductLists()
        val tb_title = findViewById<Toolbar>(R.id.toolbar)
        tb_title.title = "我的订单"
        setSupportActionBar(tb_title)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        tb_title.setNavigationOnClickListener(ActivityCloseClickListener(this))
        val tabLayout = findViewById<TabLayout>(id.tl_title)
        // TabLayout is linked before the adapter exists; setupWithViewPager watches for adapter
        // changes, so tabs appear when the adapter is set below.
        tabLayout.setupWithViewPager(findViewById<ViewPager>(id.vp_container))
        pagerAdapter = OrderPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(id.vp_container).setAdapter(pagerAdapter)
        // Must follow setAdapter; ViewPager clamps the index, so an index of 5 with three pages
        // shows the last page.
        findViewById<ViewPager>(id.vp_container).setCurrentItem(initialTabIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Delivered on the main thread; any EndIndex whose value is not 25 is ignored.
        if (refreshEvent.value == 25) {
            viewModel.loadUserOrders()
        }
    }
}
