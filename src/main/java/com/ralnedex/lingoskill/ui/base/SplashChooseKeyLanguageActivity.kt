/*
 * Hosts SplashChooseKeyLanguageFragment in the activity_with_fragment layout and has no logic of
 * its own.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import app.base.activity.BaseActivity
import cn.quavovia.R

class SplashChooseKeyLanguageActivity : BaseActivity() {
  override fun initViews(savedInstanceState: Bundle?) {
    showFragment(SplashChooseKeyLanguageFragment())
  }

  override fun getLayoutId(): Int = R.layout.activity_with_fragment

}
