/*
 * Runs the launch screen. On first start the user must accept a consent dialog before the flag is
 * saved, SDKs are initialized and routing begins. Declining finishes the activity. Routing opens
 * SplashIndexActivity when the language table is empty. Otherwise it runs a preload chosen by key
 * language off the main thread and then opens MainActivity, forwarding some intent extras. Each
 * subscription is passed with disposables2 to DimenUtils.addTo, and onDestroy disposes
 * disposables2.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.achievement.LanguageDao
import app.base.activity.BaseActivity
import app.ui.callback.SplashDelay
import app.util.AppInitializer
import app.util.DisposableHolder
import cn.quavovia.R
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Observable
import unnamed.PreloadCallable
import java.util.concurrent.TimeUnit
import app.network.deer.Backend

class SplashActivity : BaseActivity() {

  private val disposables2 = DisposableHolder()
  /**
   * This is the minimum time in milliseconds before leaving the splash. A faster preload is padded
   * up to this value by a timer.
   */
  private var splashDelayMillis = 400L
  private var privacyDialog: MaterialDialog? = null

  override fun getLayoutId(): Int = 0

  override fun initViews(savedInstanceState: Bundle?) {
    // The extras are read now so the launching intent's extras can be passed on once routing
    // finishes.
    val bundle = intent.extras
    if (!env.hasPromptPrivacy) {
      val view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_privacy, null, false)
      val tvBody = view.findViewById<TextView>(R.id.tv_body)
      val materialDialogBuilder = MaterialDialog.Builder(this)
      materialDialogBuilder.customView(view, true)
      // Back presses and outside touches cannot close the dialog, so the user must press one of
      // the two buttons.
      materialDialogBuilder.cancelable(false)
      materialDialogBuilder.canceledOnTouchOutside(false)
      val dialog = MaterialDialog(materialDialogBuilder)

      privacyDialog = dialog
      if (!dialog.isShowing) {
        privacyDialog?.show()
      }
      // Each link span covers its bracketed marker exactly, from the marker's index to index + 6,
      // which is the marker's length. The first span uses indexOf and the second uses lastIndexOf.
      val tv = tvBody.text.toString()
      val spannableString = SpannableString(tv)
      spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          startActivity(RemoteUrlActivity.createIntent(this@SplashActivity,
              Backend.url("https://www.vendor.example/staticPage/terms-conditions-html-cn.html"), "用户协议"))
        }
      }, spannableString.indexOf("《用户协议》"), spannableString.indexOf("《用户协议》") + 6,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          startActivity(RemoteUrlActivity.createIntent(this@SplashActivity,
              Backend.url("https://www.vendor.example/staticPage/privacypolicy-html-cn.html"), "隐私政策"))
        }

      }, spannableString.lastIndexOf("《隐私政策》"), spannableString.lastIndexOf("《隐私政策》") + 6,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      tvBody.setText(spannableString)
      tvBody.movementMethod = LinkMovementMethod.getInstance()
      // Declining closes the splash without saving anything, so the dialog appears again on the
      // next launch.
      view.findViewById<Button>(R.id.btn_no).setOnClickListener {
        privacyDialog?.dismiss()
        finish()
      }
      view.findViewById<Button>(R.id.btn_yes).setOnClickListener {
        privacyDialog?.dismiss()
        // The flag is set and written through updateEntry before routing, so later launches take
        // the else branch and skip the dialog.
        env.hasPromptPrivacy = true
        env.updateEntry("hasPromptPrivacy")
        AppInitializer.initSdks(application)
        try {
          routeToNextScreen(bundle)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    } else {
      try {
        routeToNextScreen(bundle)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

  }

  override fun onDestroy() {
    super.onDestroy()
    disposables2.dispose()
    privacyDialog?.dismiss()
  }

  fun routeToNextScreen(bundle: Bundle?) {
    // This creates the shared LanguageDao instance with a double check. The second null check
    // inside the lock stops two threads from each creating one.
    if (LanguageDao.instance == null) {
      synchronized(LanguageDao::class.java) {
        if (LanguageDao.instance == null) {
          LanguageDao.instance = LanguageDao()
        }
      }
    }
    val dbHelper = LanguageDao.instance!!
    if (dbHelper.daoSession.languageDao.queryBuilder().list().isNotEmpty()) {
      val start = System.currentTimeMillis()
      // The PreloadCallable argument is not the key language code itself. For example, codes 4 and
      // 14 pass 5, codes 8 and 17 pass 4, and codes 25 and 26 pass 0. Codes that are in no group
      // fall back to SplashDelay.
      val intention: Observable<Boolean> = when (env.keyLanguage) {
        2,
        13,
        20       -> Observable.fromCallable(PreloadCallable(2, this))

        1,
        12,
        19       -> Observable.fromCallable(PreloadCallable(1, this))

        3,
        18       -> Observable.fromCallable(PreloadCallable(3, this))

        4,
        14       -> Observable.fromCallable(PreloadCallable(5, this))

        5,
        15       -> Observable.fromCallable(PreloadCallable(6, this))

        6,
        16       -> Observable.fromCallable(PreloadCallable(7, this))

        8,
        17       -> Observable.fromCallable(PreloadCallable(4, this))

        21,
        22       -> Observable.fromCallable(PreloadCallable(8, this))

        23,
        24       -> Observable.fromCallable(PreloadCallable(9, this))

        25,
        26       -> Observable.fromCallable(PreloadCallable(0, this))
        else     -> Observable.fromCallable(SplashDelay)
      }
      val disposable = intention.subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe({
            val end = System.currentTimeMillis()
            // Worked example: if the preload takes 150 ms, a timer waits 400 - 150 = 250 ms more
            // before opening MainActivity. If the preload takes 400 ms or longer, MainActivity
            // starts at once.
            if ((end - start) < splashDelayMillis) {
              val disposable2 = Observable.timer(splashDelayMillis - (end - start),
                  TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                  .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                  .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe({ startMainActivity(this, bundle) }, Throwable::printStackTrace)
              DimenUtils.addTo(disposable2, disposables2)
            } else {
              startMainActivity(this, bundle)
            }

          }, Throwable::printStackTrace)
      DimenUtils.addTo(disposable, disposables2)

    } else {
      // With no language rows, the splash still lasts the full splashDelayMillis before it opens
      // SplashIndexActivity and finishes.
      val disposable = Observable.timer(splashDelayMillis, TimeUnit.MILLISECONDS,
          io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(object : io.reactivex.functions.Consumer<Long> {
            override fun accept(t: Long) {
              val intent = Intent(this@SplashActivity, SplashIndexActivity::class.java)
              this@SplashActivity.startActivity(intent)
              finish()
            }
          }, Throwable::printStackTrace)
      DimenUtils.addTo(disposable, disposables2)
    }
  }

  /**
   * Opens MainActivity and finishes the splash. A type extra equal to feed takes priority over a
   * target extra. Either one is copied, and the new activity starts in a cleared task. Any other
   * extras, or a null bundle, give a plain launch with nothing forwarded.
   */
  fun startMainActivity(activity: SplashActivity, bundle: Bundle?) {
    val intent = Intent(activity, MainActivity::class.java)
    if (bundle != null) {
      bundle.keySet().forEach {
        val entry = "Key: $it Value: ${bundle[it]}"
      }

      if (bundle.containsKey("type") && bundle.getString("type") == "feed") {
        intent.putExtra("type", "feed")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

      } else if (bundle.containsKey("target")) {

        intent.putExtra("target", bundle.getString("target"))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
      }
    }
    activity.startActivity(intent)
    activity.finish()
  }
}
