/*
 * An activity that hosts one language-specific speak-try fragment chosen by env.keyLanguage. It
 * reads an integer extra (default 1) and passes it to the fragment in a Bundle under the same key
 * name that SpeakTestFragment reads. If RECORD_AUDIO is already granted, the fragment is shown at
 * once from initViews. Otherwise the permission is requested and the request's result goes to
 * CallbackOnTrueD, which wraps the same callback. createIntent builds the launching Intent with
 * the extra set.
 */
package com.ralnedex.lingoskill.speak.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.quavovia.R

import com.ralnedex.lingoskill.deskill.ui.speak.ui.DESpeakTryFragment
import com.ralnedex.lingoskill.espanskill.ui.speak.ui.ESSpeakTryFragment
import com.ralnedex.lingoskill.franchskill.ui.speak.ui.FRSpeakTryFragment
import com.ralnedex.lingoskill.japanskill.ui.speak.ui.JPSpeakTryFragment
import com.ralnedex.lingoskill.koreanskill.ui.speak.ui.KOSpeakTryFragment
import com.ralnedex.lingoskill.ptskill.ui.speak.ui.PTSpeakTryFragment

import app.base.activity.BaseActivity
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueD

class SpeakTryActivity : BaseActivity() {

    /**
     * Holds the intent extra, or 1 when the activity is launched without it.
     */
    private var extraInt: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_with_fragment

    override fun initViews(savedInstanceState: Bundle?) {
        extraInt = intent.getIntExtra(EXTRA_INT, 1)

        // Each branch builds a new Bundle holding extraInt and hands a new fragment to
        // showFragment.
        val callback = object : Callback {
            override fun invoke() {
                // Several keyLanguage values map to the same fragment class: for example, 1, 12
                // and 19 all give JPSpeakTryFragment. Any value not listed shows no fragment.
                when (env.keyLanguage) {
                    1, 12, 19 -> {
                        val bundle = Bundle()
                        bundle.putInt(EXTRA_INT, extraInt)
                        val fragment: Fragment = JPSpeakTryFragment()
                        fragment.arguments = bundle
                        showFragment(fragment)
                    }
                    2, 13, 20 -> {
                        val bundle = Bundle()
                        bundle.putInt(EXTRA_INT, extraInt)
                        val fragment: Fragment = KOSpeakTryFragment()
                        fragment.arguments = bundle
                        showFragment(fragment)
                    }
                    4, 14 -> {
                        val bundle = Bundle()
                        bundle.putInt(EXTRA_INT, extraInt)
                        val fragment: Fragment = ESSpeakTryFragment()
                        fragment.arguments = bundle
                        showFragment(fragment)
                    }
                    5, 15 -> {
                        val bundle = Bundle()
                        bundle.putInt(EXTRA_INT, extraInt)
                        val fragment: Fragment = FRSpeakTryFragment()
                        fragment.arguments = bundle
                        showFragment(fragment)
                    }
                    6, 16 -> {
                        val bundle = Bundle()
                        bundle.putInt(EXTRA_INT, extraInt)
                        val fragment: Fragment = DESpeakTryFragment()
                        fragment.arguments = bundle
                        showFragment(fragment)
                    }
                    8, 17 -> {
                        val bundle = Bundle()
                        bundle.putInt(EXTRA_INT, extraInt)
                        val fragment: Fragment = PTSpeakTryFragment()
                        fragment.arguments = bundle
                        showFragment(fragment)
                    }
                    else -> {
                    }
                }
            }
        }

        // the fragment is only shown once the microphone permission is granted
        val rxPermissions = com.tbruyelle.rxpermissions2.RxPermissions(this)
        rxPermissions.setLogging(true)
        val granted = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
                && rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
        // When the permission is already granted, the fragment is added synchronously during
        // initViews.
        if (granted) {
            callback()
        } else {
            // The Disposable returned by subscribe is not stored.
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(CallbackOnTrueD(callback))
        }
    }

    companion object {

        /**
         * This is the same string as the key SpeakTestFragment reads from its arguments.
         */
        private const val EXTRA_INT = "extra_int"

        /**
         * The extra is put under EXTRA_INT so that initViews reads it back instead of the default
         * 1.
         */
        fun createIntent(context: Context, extraInt: Int): Intent {
            val intent = Intent(context, SpeakTryActivity::class.java)
            intent.putExtra(EXTRA_INT, extraInt)
            return intent
        }
    }

}
