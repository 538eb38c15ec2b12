/*
 * Password-recovery form screen: it sets up a toolbar whose back arrow finishes the host activity.
 * It then hands the confirm button to a FindPasswordClickListener built with this fragment.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.ui.callback.FindPasswordClickListener
import app.util.ActivityFinishClickListener
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_find_password_2.*

class FindPasswordFragment2 : BaseFragment() {

    override fun initViews(savedInstanceState: Bundle?) {
        val titleString = getString(R.string.find_password)
        val activity = baseActivity!!
        val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = titleString
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(activity))

        // The listener receives this fragment itself rather than any field values.
        btn_confirm.setOnClickListener(FindPasswordClickListener(this))
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_find_password_2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
