/*
 * Shows the user's order hub: a toolbar whose back arrow closes the screen, the nickname and, when
 * a picture name is set, a round avatar, plus entries that open order lists, the address list or
 * the customer-service chat. All order entries share the OrderClickListener class, where an index
 * picks the destination. The chat entry first fetches user info when no kf5Token is held.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.base.activity.BaseActivity
import app.support.AccountSync
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.growingio.android.sdk.utils.ThreadUtils
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity
import com.ralnedex.lingoskill.widget.glide.GlideCircleTransform
import kotlinx.android.synthetic.main.activity_user_order_list.*

class UserOrderListActivity : BaseActivity() {

    // The synthetic view properties used in initViews are imported from this same layout.
    override fun getLayoutId() = R.layout.activity_user_order_list

    override fun initViews(savedInstanceState: Bundle?) {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = "我的订单"
        setSupportActionBar(toolbar)
        // supportActionBar is set only by setSupportActionBar above, so that call must stay first
        // or the !! throws.
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        tv_nick_name.text = env.nickName
        // With no picture name the load is skipped and the layout's own image stays. Otherwise the
        // placeholder shows until Glide loads the image, which is cropped to a circle.
        if (LingoSkillApplication.get().userPicName != null) {
            val options = RequestOptions().placeholder(R.drawable.avatars_light).transform(GlideCircleTransform())
            Glide.with(this).load(LingoSkillApplication.get().userPicName).apply(options).into(user_vatar)
        }

        // The index picks the destination in OrderClickListener: 0 opens all orders, 1 the address
        // list, and 2 to 4 open the order list with createIntent arguments 1 to 3.
        tv_all_order.setOnClickListener(OrderClickListener(0, this))
        ll_user_address.setOnClickListener(OrderClickListener(1, this))
        ll_order_address_enter.setOnClickListener(OrderClickListener(2, this))
        ll_order_pending_enter.setOnClickListener(OrderClickListener(3, this))
        ll_order_finish_enter.setOnClickListener(OrderClickListener(4, this))

        ll_contact_us.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View?) {
                VdsAgent.onClick(this, view)
                // Without a kf5Token the chat opens only after requestUserInfo reports success,
                // and that start is posted to the UI thread.
                if (env.kf5Token == null) {
                    AccountSync().requestUserInfo(object : AccountSync.ResultListener {
                        override fun onSuccess() {
                            ThreadUtils.runOnUiThread {
                                startActivity(Intent(this@UserOrderListActivity, KfChatActivity::class.java))
                            }
                        }

                        override fun onError() {
                        }
                    })
                } else {
                    startActivity(Intent(this@UserOrderListActivity, KfChatActivity::class.java))
                }
            }
        })
    }

    // The activity is held as Any, so every branch casts it, and a target that is not a
    // UserOrderListActivity throws ClassCastException on click. Each branch reports the click to
    // VdsAgent before starting the activity.
    class OrderClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
        @Instrumented
        override fun onClick(view: View?) {
            // For indexes 2 to 4 the createIntent argument is the index minus one, so index 3
            // gives 2, while index 0 passes 0. Any index outside 0 to 4 throws.
            when (index) {
                0 -> {
                    VdsAgent.onClick(this, view)
                    (target as UserOrderListActivity).startActivity(UserAllOrderActivity.createIntent(target as UserOrderListActivity, 0))
                }
                1 -> {
                    VdsAgent.onClick(this, view)
                    (target as UserOrderListActivity).startActivity(Intent(target as UserOrderListActivity, UserAddressListActivity::class.java))
                }
                2 -> {
                    VdsAgent.onClick(this, view)
                    (target as UserOrderListActivity).startActivity(UserAllOrderActivity.createIntent(target as UserOrderListActivity, 1))
                }
                3 -> {
                    VdsAgent.onClick(this, view)
                    (target as UserOrderListActivity).startActivity(UserAllOrderActivity.createIntent(target as UserOrderListActivity, 2))
                }
                4 -> {
                    VdsAgent.onClick(this, view)
                    (target as UserOrderListActivity).startActivity(UserAllOrderActivity.createIntent(target as UserOrderListActivity, 3))
                }
                else -> throw NullPointerException()
            }
        }

    }
}
