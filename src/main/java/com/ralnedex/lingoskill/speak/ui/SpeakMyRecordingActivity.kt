/*
 * Opens the language-specific my-recording fragment, chosen from the current key language, and
 * passes the launching intent's "extra_int" value through as that fragment's argument. Each branch
 * of the switch builds its own Bundle and fragment before calling showFragment, and the activity
 * uses the shared fragment-container layout.
 */
package com.ralnedex.lingoskill.speak.ui

import android.os.Bundle
import cn.quavovia.R
import com.ralnedex.lingoskill.deskill.ui.speak.ui.DESpeakMyRecordingFragment
import com.ralnedex.lingoskill.espanskill.ui.speak.ui.ESSpeakMyRecordingFragment
import com.ralnedex.lingoskill.franchskill.ui.speak.ui.FRSpeakMyRecordingFragment
import com.ralnedex.lingoskill.japanskill.ui.speak.ui.JPSpeakMyRecordingFragment
import com.ralnedex.lingoskill.koreanskill.ui.speak.ui.KOSpeakMyRecordingFragment
import com.ralnedex.lingoskill.ptskill.ui.speak.ui.PTSpeakMyRecordingFragment
import app.base.activity.BaseActivity

class SpeakMyRecordingActivity:BaseActivity() {

    override fun getLayoutId(): Int =
        R.layout.activity_with_fragment

    override fun initViews(bundle: Bundle?) {
        // Without the extra the value is -1, unlike SpeakIndexActivity's default of 1. The
        // fragment reads it back as its story position.
        val type = intent.getIntExtra("extra_int", -1)

        // The value groups match those in SpeakIndexActivity, so each language that reaches the
        // index screen reaches its matching recording screen. An unmatched value shows no
        // fragment.
        when(env.keyLanguage){
            1,12,19->{//japan
                val bundle = Bundle()
                bundle.putInt("extra_int", type)
                val fragment = JPSpeakMyRecordingFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            2,13,20->{//korean
                val bundle = Bundle()
                bundle.putInt("extra_int", type)
                val fragment = KOSpeakMyRecordingFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            4,14->{
                val bundle = Bundle()
                bundle.putInt("extra_int", type)
                val fragment = ESSpeakMyRecordingFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            5,15-> {//fr
                val bundle = Bundle()
                bundle.putInt("extra_int", type)
                val fragment = FRSpeakMyRecordingFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            8,17->{
                val bundle = Bundle()
                bundle.putInt("extra_int", type)
                val fragment = PTSpeakMyRecordingFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            6,16->{//de
                val bundle = Bundle()
                bundle.putInt("extra_int", type)
                val fragment = DESpeakMyRecordingFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
        }
    }
}
