/*
 * Sets up a settings screen whose toolbar has a back arrow that gets a click listener, then uses
 * the current key language code in env to pick one settings fragment and shows it through
 * showLegacyFragment. initViews looks the toolbar up by id, so the activity_setting layout must
 * contain it.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.ralnedex.lingoskill.ar.ui.learn.ARSettingsFragment
import com.ralnedex.lingoskill.deskill.ui.learn.DESettingsFragment
import com.ralnedex.lingoskill.englishskill.ui.learn.EnSettingsFragment
import com.ralnedex.lingoskill.espanskill.ui.learn.ESSettingsFragment
import com.ralnedex.lingoskill.franchskill.ui.learn.FRSettingsFragment
import com.ralnedex.lingoskill.itskill.ui.learn.ITSettingsFragment
import com.ralnedex.lingoskill.japanskill.ui.learn.JPSettingFragment
import com.ralnedex.lingoskill.koreanskill.ui.learn.KOSettingFragment
import com.ralnedex.lingoskill.ptskill.ui.learn.PTSettingsFragment
import com.ralnedex.lingoskill.obdetix.ui.learn.RUSettingsFragment

class SettingActivity : BaseActivity() {
  override fun initViews(savedInstanceState: Bundle?) {
    val topToolbarTitle = getString(R.string.settings)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    toolbar.title = topToolbarTitle
    setSupportActionBar(toolbar)
    // supportActionBar is not null here because setSupportActionBar was called just above with the
    // same toolbar.
    supportActionBar!!.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
      setHomeButtonEnabled(true)
      setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
    }
    toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))
    // Several codes share one fragment: for example, 1, 12 and 19 all show JPSettingFragment. The
    // when has no else branch, so a code that is in no group, such as 0, 7 or 9 to 11, shows no
    // fragment and leaves only the toolbar.
    when (env.keyLanguage) {
      1,
      12,
      19  ->  showLegacyFragment(JPSettingFragment())
      2,
      13,
      20  ->  showLegacyFragment(KOSettingFragment())
      3,
      18  ->  showLegacyFragment(EnSettingsFragment())
      4,
      14  ->  showLegacyFragment(ESSettingsFragment())
      5,
      15  ->  showLegacyFragment(FRSettingsFragment())
      6,
      16  ->  showLegacyFragment(DESettingsFragment())
      8,
      17  ->  showLegacyFragment(PTSettingsFragment())
      21,
      22  ->  showLegacyFragment(RUSettingsFragment())
      23,
      24  ->  showLegacyFragment(ITSettingsFragment())
      25,
      26  ->  showLegacyFragment(ARSettingsFragment())
    }

  }

  override fun getLayoutId(): Int = R.layout.activity_setting

}
