/*
 * Shows the user's saved shipping address, or a prompt to add one when none is set. It observes
 * the view model's address and shows exactly one of const_address and ll_add_address, chosen by
 * status. It gives the visible one a UserAddressListClickListener with index 0 or 1. The address
 * loads when the screen starts and again when an EndIndex event with value 25 arrives on the event
 * bus.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.base.activity.BaseActivity
import app.ui.callback.ViewModelFactory2
import deer.store.DeerViewModel
import app.ui.learn.value.EndIndex
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.DeerAddress
import kotlinx.android.synthetic.main.activity_user_address_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.UserAddressListClickListener
import androidx.lifecycle.Observer

class UserAddressListActivity : BaseActivity() {
    val viewModel: DeerViewModel by viewModels { ViewModelFactory2() }

    override fun initViews(bundle: Bundle?) {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = "我的收货地址"
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        // Inside this anonymous AddressObserver, this names the observer, not the activity, so the
        // listeners below receive the observer.
        viewModel.address.observe(this, object : AddressObserver(this) {
            override fun onChanged(entity: DeerAddress) {
                // Status 1 shows the address card; any other value shows the add row instead.
                if (entity.addrress_Status == 1) {
                    const_address.isVisible = true
                    ll_add_address.isVisible = false

                    tv_user_name.text = entity.fullName
                    tv_phone_number.text = entity.phoneNumber
                    // Joins province, city, district and building with single spaces.
                    tv_address_detail.text = StringBuilder().append(entity.province).append(" ").append(entity.city)
                        .append(" ").append(entity.district).append(" ").append(entity.building).toString()

                    // A new listener is set on every emission and replaces the previous one.
                    const_address.setOnClickListener(UserAddressListClickListener(0, this))
                } else {
                    ll_add_address.isVisible = true
                    const_address.isVisible = false

                    ll_add_address.setOnClickListener(UserAddressListClickListener(1, this))

                }
            }
        })
        viewModel.loadUserAddress()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Any other EndIndex value is ignored.
        if (refreshEvent.value == 25) {
            viewModel.loadUserAddress()
        }
    }

    /**
     * Returning true opts in to the event bus, which onRefreshEvent needs in order to receive
     * events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_address_list
    }

    /** The address observer; its click listeners reach the activity through it. */
    abstract class AddressObserver(@JvmField val activity: UserAddressListActivity) : Observer<DeerAddress>
}
