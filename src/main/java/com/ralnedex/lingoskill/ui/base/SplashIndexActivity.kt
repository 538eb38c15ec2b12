/*
 * Hosts SplashStartFragment in the activity_with_fragment layout. SplashActivity opens it when no
 * language rows exist.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import app.base.activity.BaseActivity
import cn.quavovia.R

class SplashIndexActivity : BaseActivity() {
  override fun getLayoutId(): Int = R.layout.activity_with_fragment


  override fun initViews(savedInstanceState: Bundle?) {
    showFragment(SplashStartFragment())
  }


}
