/*
 * Switches the app to the language passed in the launching intent, then restarts into the main
 * flow. initViews saves the chosen item, resets env's side-language entries, maps the item's key
 * into env, and runs a background step picked by that same original key. When that step emits true
 * on the main thread, the Realm database is closed, the language is applied again, and a new task
 * starts on ConfirmLevelActivity or MainActivity. Back presses are swallowed, so the screen only
 * ends through that restart or the error path.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.LanguageItem
import app.base.activity.BaseActivity
import app.achievement.AchievementManager
import app.achievement.LanguageDao
import app.travel.db.TravelDatabase
import data.local.realm.RealmManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.CallableDispatcher
import java.util.concurrent.TimeUnit

class LanguageSwitchActivity : BaseActivity() {

    lateinit var languageItem: LanguageItem

    override fun getLayoutId(): Int = R.layout.activity_language_switch

    override fun initViews(savedInstanceState: Bundle?) {
        // The extra key must match the one createIntent writes. A missing item finishes the
        // activity before any env state changes.
        languageItem = intent.getParcelableExtra<LanguageItem>("extra_object") ?: run {
            finish()
            return
        }
        LanguageDao.getInstance().replaceLanguage(languageItem)
        // A failure here is only printed, so the switch still goes ahead.
        try {
            TravelDatabase.destroyInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both side entries start at -1, so only a matching branch below can set one of them. The
        // confirm-level check later depends on both still being -1.
        env.scLanguage = -1
        env.updateEntry("scLanguage")
        //VIDEO_LEARN
        env.videoLanguage = -1
        env.updateEntry("videoLanguage")

        languageItem.let {
            // Keys 27 to 36 store a mapped keyLanguage and keep the original key in scLanguage;
            // for example, 33 gives keyLanguage 8 and scLanguage 33. Key 37 gives keyLanguage 1
            // and videoLanguage 37. Any other key is copied unchanged.
            when (it.keyLanguage) {
                27 -> {
                    env.keyLanguage = 1
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }
                28 -> {
                    env.keyLanguage = 2
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }
                29 -> {
                    env.keyLanguage = 3
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }
                30 -> {
                    env.keyLanguage = 4
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }
                31 -> {
                    env.keyLanguage = 5
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }
                32 -> {
                    env.keyLanguage = 6
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }
                33 -> {
                    env.keyLanguage = 8
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }
                34 -> {
                    env.keyLanguage = 21
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }
                35 -> {
                    env.keyLanguage = 23
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }
                36 -> {
                    env.keyLanguage = 25
                    env.updateEntry("keyLanguage")
                    env.scLanguage = it.keyLanguage
                    env.updateEntry("scLanguage")
                }

                37 -> {
                    //VIDEO_LEARN
                    env.keyLanguage = 1
                    env.updateEntry("keyLanguage")
                    env.videoLanguage = it.keyLanguage
                    env.updateEntry("videoLanguage")
                }
                else -> {
                    env.keyLanguage = it.keyLanguage
                    env.updateEntry("keyLanguage")
                }
            }
        }

        // This switches on the item's original key, not the mapped env value. Keys 27 to 37
        // therefore take the else branch and just emit true after 500 ms.
        when (languageItem.keyLanguage) {
            // Several keys share one dispatcher argument, and the pairing is not in numeric order:
            // 4 and 14 pass 5, while 8 and 17 pass 4.
            1, 12, 19 -> Observable.fromCallable(CallableDispatcher(1, this))
            2, 13, 20 -> Observable.fromCallable(CallableDispatcher(2, this))
            3, 18 -> Observable.fromCallable(CallableDispatcher(3, this))
            4, 14 -> Observable.fromCallable(CallableDispatcher(5, this))
            5, 15 -> Observable.fromCallable(CallableDispatcher(6, this))
            6, 16 -> Observable.fromCallable(CallableDispatcher(7, this))
            8, 17 -> Observable.fromCallable(CallableDispatcher(4, this))
            21, 22 -> Observable.fromCallable(CallableDispatcher(8, this))
            23, 24 -> Observable.fromCallable(CallableDispatcher(9, this))
            25, 26 -> Observable.fromCallable(CallableDispatcher(0, this))
            else -> Observable.timer(500, TimeUnit.MILLISECONDS).map { true }
        }
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    RealmManager.getInstance().closeRealmDb()
                    // This applies the language a second time, after the Realm database has
                    // closed.
                    LanguageDao.getInstance().replaceLanguage(languageItem)
                    val main = AchievementManager.getInstance().currentAchievement
                    // ConfirmLevelActivity opens only when keyLanguage is 3, the current
                    // achievement's main is "1:1:1", its main_tt and stars are null or empty, and
                    // videoLanguage and scLanguage are both -1. Otherwise MainActivity opens.
                    if (env.keyLanguage == 3 && main.main == "1:1:1" && !(!main.main_tt.isNullOrEmpty() || !main.stars.isNullOrEmpty() || env.videoLanguage != -1 || env.scLanguage != -1)) {
                        startActivity(Intent(this, ConfirmLevelActivity::class.java).apply {
                            // CLEAR_TASK with NEW_TASK drops the existing back stack, this
                            // activity included.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                    } else {
                        startActivity(Intent(this, MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                    }
                }
            }, { e ->
                e.printStackTrace()
                // An error is printed and the activity closes without restarting.
                finish()
            })

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed so the user cannot leave mid-switch. Other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        fun createIntent(context: Context, languageItem: LanguageItem): Intent {
            return Intent(context, LanguageSwitchActivity::class.java).apply {
                putExtra("extra_object", languageItem)
            }
        }
    }
}
