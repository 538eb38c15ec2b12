/*
 * Hosts one speaking-index fragment, chosen from the current key language, and forwards the
 * launching intent's "extra_int" value to it as a fragment argument. The extra is read once in
 * initViews. Each branch of the language switch then builds a fresh Bundle, attaches it to a new
 * fragment of that language and hands it to showFragment inside the shared fragment-container
 * layout.
 */
package com.ralnedex.lingoskill.speak.ui

import android.os.Bundle
import cn.quavovia.R
import com.ralnedex.lingoskill.deskill.ui.speak.ui.DESpeakIndexFragment
import com.ralnedex.lingoskill.espanskill.ui.speak.ui.ESSpeakIndexFragment
import com.ralnedex.lingoskill.franchskill.ui.speak.ui.FRSpeakIndexFragment
import com.ralnedex.lingoskill.japanskill.ui.speak.ui.JPSpeakIndexFragment
import com.ralnedex.lingoskill.koreanskill.ui.speak.ui.KOSpeakIndexFragment
import com.ralnedex.lingoskill.ptskill.ui.speak.ui.PTSpeakIndexFragment
import app.base.activity.BaseActivity

class SpeakIndexActivity:BaseActivity() {
    private var extraInt:Int = 0

    override fun getLayoutId(): Int =
        R.layout.activity_with_fragment

    override fun initViews(bundle: Bundle?) {
        // A missing extra falls back to 1, so the fragment always gets a value; the fragment reads
        // the same key back with requireArguments.
        extraInt = intent.getIntExtra("extra_int",1)
        // Several key-language values share one fragment, e.g. 12 and 19 lead to
        // JPSpeakIndexFragment just as 1 does. A value that matches no branch leaves the container
        // without any fragment.
        when(env.keyLanguage){
            1,12,19->{//japan
                val bundle = Bundle()
                bundle.putInt("extra_int", extraInt)
                val fragment = JPSpeakIndexFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            2,13,20->{//korean
                val bundle = Bundle()
                bundle.putInt("extra_int", extraInt)
                val fragment = KOSpeakIndexFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            4,14->{
                val bundle = Bundle()
                bundle.putInt("extra_int", extraInt)
                val fragment = ESSpeakIndexFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            5,15-> {//fr
                val bundle = Bundle()
                bundle.putInt("extra_int", extraInt)
                val fragment = FRSpeakIndexFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            8,17->{
                val bundle = Bundle()
                bundle.putInt("extra_int", extraInt)
                val fragment = PTSpeakIndexFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            6,16->{//de
                val bundle = Bundle()
                bundle.putInt("extra_int", extraInt)
                val fragment = DESpeakIndexFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
        }
    }
}
