/*
 * Shows a speaking test screen, picking one of six test fragments by the environment's keyLanguage
 * code. It forwards the intent's "extra_int" in each fragment's arguments. The code-to-fragment
 * grouping matches the preview activity's, so one language code selects the matching pair of
 * screens.
 */
package com.ralnedex.lingoskill.speak.ui

import android.os.Bundle
import cn.quavovia.R
import com.ralnedex.lingoskill.deskill.ui.speak.ui.DESpeakTestFragment
import com.ralnedex.lingoskill.espanskill.ui.speak.ui.ESSpeakTestFragment
import com.ralnedex.lingoskill.franchskill.ui.speak.ui.FRSpeakTestFragment
import com.ralnedex.lingoskill.japanskill.ui.speak.ui.JPSpeakTestFragment
import com.ralnedex.lingoskill.koreanskill.ui.speak.ui.KOSpeakTestFragment
import com.ralnedex.lingoskill.ptskill.ui.speak.ui.PTSpeakTestFragment
import app.base.activity.BaseActivity

class SpeakTestActivity : BaseActivity() {
    private var extraInt = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Defaults to 1 when the extra is missing, and the same value is handed to whichever
        // fragment is picked.
        extraInt = intent.getIntExtra("extra_int", 1)

        // For example, code 13 selects the same fragment as 2 and 20. Unlisted codes fall through
        // with no fragment shown, because no else branch is present.
        when (env.keyLanguage) {
            1, 12, 19 -> {
                // The bundle goes on before showFragment so it is present when the fragment reads
                // it on creation.
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = JPSpeakTestFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            2, 13, 20 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = KOSpeakTestFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            4, 14 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = ESSpeakTestFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            5, 15 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = FRSpeakTestFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            6, 16 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = DESpeakTestFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
            8, 17 -> {
                val args = Bundle()
                args.putInt("extra_int", extraInt)
                val fragment = PTSpeakTestFragment()
                fragment.arguments = args
                showFragment(fragment)
            }
        }
    }
}
