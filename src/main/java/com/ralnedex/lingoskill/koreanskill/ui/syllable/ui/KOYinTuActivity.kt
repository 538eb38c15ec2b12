/*
 * Opens the Korean alphabet chart screen in the activity_container layout. It shows
 * KOYinTuFragment right away when RECORD_AUDIO is already granted, and otherwise asks for that
 * permission first.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui

import android.Manifest
import android.os.Bundle

import cn.quavovia.R

import app.base.activity.BaseActivity
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueD

import com.tbruyelle.rxpermissions2.RxPermissions

class KOYinTuActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_container
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The same callback serves both paths, so the fragment is shown the same way whether or
        // not a request was needed.
        val requestPermission = Callback {
            showFragment(KOYinTuFragment())
        }
        val rxPermissions = RxPermissions(this@KOYinTuActivity)
        rxPermissions.setLogging(true)
        val granted = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) &&
            rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
        granted.toString()
        if (granted) {
            requestPermission.invoke()
        } else {
            // The request result goes through CallbackOnTrueD, which wraps the same callback.
            rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
            ).subscribe(
                CallbackOnTrueD(requestPermission)
            )
        }
    }
}
