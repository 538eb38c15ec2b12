/*
 * Screen for editing the user's shipping address. It sets up a toolbar whose back arrow closes the
 * screen and wires the address field and confirm button to AddressClickHandler cases 0 and 1. It
 * fills the form from the view model's address once loadUserAddress delivers one. The province,
 * city and district fields hold the region between those steps, and the handler reads them when
 * clicked.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.base.activity.BaseActivity
import app.ui.callback.ViewModelFactory
import deer.store.DeerViewModel
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.DeerAddress
import kotlinx.android.synthetic.main.activity_user_address_add.*
import androidx.lifecycle.Observer

class UserAddressAddActivity : BaseActivity() {
    /**
     * 是否原已绑定地址
     */
    var hasRegion = 0
    /**
     * Read by AddressClickHandler: all three empty gives hasRegion 0, and a null or empty district
     * blocks submit.
     */
    var province: String? = null
    var city: String? = null
    var district: String? = null

    private val viewModel: DeerViewModel by viewModels { ViewModelFactory() }

    override fun initViews(bundle: Bundle?) {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = "编辑收货地址"
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        edt_address.setOnClickListener(AddressClickHandler(0, this))

        viewModel.address.observe(this, object : Observer<DeerAddress> {
            override fun onChanged(entity: DeerAddress) {
                // Only status 1 fills the form; any other status leaves the fields as they are.
                if (entity.addrress_Status == 1) {
                    // setText replaces anything already in the field with the loaded text.
                    edt_user_name.setText(entity.fullName)
                    edt_phone_number.setText(entity.phoneNumber)
                    province = entity.province
                    city = entity.city
                    district = entity.district
                    // Joins the three region parts with single spaces, so "A", "B" and "C" show as
                    // "A B C".
                    edt_address.setText(StringBuilder().append(province).append(" ").append(city).append(" ").append(district).toString())
                    edt_address_detail.setText(entity.building)
                    edt_post_code.setText(entity.postCode)
                }
            }
        })
        // The load starts only after the observer is registered.
        viewModel.loadUserAddress()

        btn_confirm.setOnClickListener(AddressClickHandler(1, this))
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_user_address_add
    }
}
