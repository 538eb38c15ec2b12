/*
 * Shows a speaking preview screen by choosing one of six preview fragments from the environment's
 * keyLanguage code and passing it the launching intent's "extra_int" value. The layout is the
 * shared single-fragment container, and every branch builds the same one-entry arguments bundle
 * under the same key.
 */
package com.ralnedex.lingoskill.speak.ui

import android.os.Bundle
import cn.quavovia.R
import com.ralnedex.lingoskill.deskill.ui.speak.ui.DESpeakPreviewFragment
import com.ralnedex.lingoskill.espanskill.ui.speak.ui.ESSpeakPreviewFragment
import com.ralnedex.lingoskill.franchskill.ui.speak.ui.FRSpeakPreviewFragment
import com.ralnedex.lingoskill.japanskill.ui.speak.ui.JPSpeakPreviewFragment
import com.ralnedex.lingoskill.koreanskill.ui.speak.ui.KOSpeakPreviewFragment
import com.ralnedex.lingoskill.ptskill.ui.speak.ui.PTSpeakPreviewFragment
import app.base.activity.BaseActivity

class SpeakPreviewActivity : BaseActivity() {
    private var extraInt = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Falls back to 1 when the intent has no "extra_int"; the value reaches the chosen
        // fragment unchanged.
        extraInt = intent.getIntExtra("extra_int", 1)
        // Each fragment answers to two or three codes, so 12 and 19 pick the same fragment as 1.
        // Codes such as 3, 7 or 18 match no branch, and since there is no else the activity then
        // shows no fragment at all.
        when (env.keyLanguage) {
            1, 12, 19 -> {
                // Arguments are attached before showFragment so they are in place when the
                // fragment is added and reads them.
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = JPSpeakPreviewFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            2, 13, 20 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = KOSpeakPreviewFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            4, 14 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = ESSpeakPreviewFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            5, 15 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = FRSpeakPreviewFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            6, 16 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = DESpeakPreviewFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            8, 17 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = PTSpeakPreviewFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
        }
    }
}
