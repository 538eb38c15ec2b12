/*
 * Sets up a membership screen whose toolbar back arrow closes the activity. The purchase state of
 * a RemoteConfigViewModel is tied to a MembershipProUiObserver. Two rows get click handlers that
 * differ only by the index, 0 or 1, passed to MembershipClickListener.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.base.activity.BaseActivity
import app.billing.remoteconfig.RemoteConfigViewModel
import app.ui.callback.MembershipProUiObserver
import app.ui.callback.ViewModelFactory5
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_membership_only.*
import unnamed.MembershipClickListener

class MembershipActivity : BaseActivity() {

    companion object {
        @JvmField
        val defaultValue = 0
    }

    var disposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_membership_only
    }

    /**
     * Created lazily through ViewModelFactory5 on first access in initViews. It is scoped to this
     * activity, so it outlives configuration changes.
     */
    private val viewModel by viewModels<RemoteConfigViewModel> { ViewModelFactory5() }

    override fun initViews(savedInstanceState: Bundle?) {
        val mToolbar: Toolbar = findViewById(R.id.toolbar)
        mToolbar.title = "备份与下载"
        setSupportActionBar(mToolbar)
        supportActionBar!!.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        mToolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        // Passing the activity as lifecycle owner means purchase updates reach the observer only
        // while the activity is active. The observation ends when the activity is destroyed.
        viewModel.hasPurchased.observe(this, MembershipProUiObserver(this))

        ll_sync_progress.setOnClickListener(MembershipClickListener(0, this))

        ll_offline_setting.setOnClickListener(MembershipClickListener(1, this))
    }

}
