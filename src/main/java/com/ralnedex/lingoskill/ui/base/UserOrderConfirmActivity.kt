/*
 * Asks the user to confirm the shipping address for one product, identified by a string extra. It
 * observes the store list to show that product's image, title, description and price. It also
 * observes the user's address to show either the saved address with a confirm button or an
 * add-address prompt. Each observer is registered before its matching load call, and an EventBus
 * event reloads the address.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.ralnedex.lingoskill.`object`.DeerAddress
import app.base.activity.BaseActivity
import app.ui.callback.ViewModelFactory
import app.ui.callback.store.StoreViewModel
import app.ui.learn.value.EndIndex
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_user_order_confirm.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserOrderConfirmActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_user_order_confirm
    /**
     * Enables EventBus registration for the onRefreshEvent subscriber below.
     */
    override fun useEventBus(): Boolean = true

    /**
     * Scoped to this activity, so it loads its own store and address data.
     */
    private val viewModel: StoreViewModel by viewModels {
        ViewModelFactory()
    }

    private var orderProductId = ""

    override fun initViews(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "确认收货地址"
        setSupportActionBar(toolbar)
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayUseLogoEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))
        // Without a product id the method returns before any observer or load is set up, so the
        // product and address views stay unfilled.
        orderProductId = intent.getStringExtra("extra_string") ?: ""
        if (orderProductId.isEmpty()) {
            return
        }
        viewModel.storeList.observe(this, Observer {
            // Requires the loaded list to contain a product with this id. If none matches, first
            // throws NoSuchElementException.
            val product = it.products.first { product ->
                product.purchase_productid == orderProductId
            }
            Glide.with(iv_item).load(product.iconimageurl).into(iv_item)
            tv_item_title.text = product.title
            tv_item_subtitle.text = product.description
            tv_price.text = StringBuilder().apply {
                append('¥')
                // The price is stored in hundredths. For example, 1990 gives "19.9", and 1900
                // gives "19.0", which the stripping below turns into "19".
                var price = (product.price / 100.0F).toString()
                // Strip trailing zeros and a dangling decimal point
                if (price.indexOf(".") > 0) {
                    // Reached only when the text has a decimal point, so the zeros of a whole
                    // number such as "100" are never stripped.
                    price = price.replace("0+?$".toRegex(), "")
                    price = price.replace("[.]$".toRegex(), "")
                }
                append(price)
            }.toString()
        })
        viewModel.loadStoreAndProductLists()

        // Only status 1 shows the saved address card and confirm button. Any other value hides
        // both and shows the add-address prompt.
        viewModel.address.observe(this, Observer { address ->
            if (address.addrress_Status == 1) {
                const_address.visibility = View.VISIBLE
                ll_add_address.visibility = View.GONE
                btn_confirm_address.visibility = View.VISIBLE
                tv_user_name.text = address.fullName
                tv_phone_number.text = address.phoneNumber
                tv_address_detail.text = buildString {
                    append(address.province)
                    append(' ')
                    append(address.city)
                    append(' ')
                    append(address.district)
                    append(' ')
                    append(address.building)
                }
                // Listeners are set again on each emission, replacing the earlier ones so they
                // capture the latest address.
                const_address.setOnClickListener {
                    startActivity(Intent(this, UserAddressActivity::class.java))
                }
                btn_confirm_address.setOnClickListener {
                    // Sends the address from this emission, as captured when the listener was set.
                    viewModel.sendUserAddress(address = address)
                }
            } else {
                const_address.visibility = View.GONE
                ll_add_address.visibility = View.VISIBLE
                btn_confirm_address.visibility = View.GONE
                ll_add_address.setOnClickListener {
                    startActivity(Intent(this, UserAddressActivity::class.java))
                }
            }
        })
        // Called after the observer is registered, so the loaded address reaches it.
        // onRefreshEvent calls it again.
        viewModel.loadUserAddress()
    }

    /**
     * Runs on the main thread, so the reload it triggers starts from the UI thread. Other event
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Event code 25 triggers an address reload
        when (refreshEvent.value) {
            25 -> {
                viewModel.loadUserAddress()
            }
        }
    }

    /** An address observer that hands its click listeners (UserOrderConfirmClickListener) the activity. */
    abstract class AddressObserver(@JvmField val activity: UserOrderConfirmActivity) : Observer<DeerAddress>
}
