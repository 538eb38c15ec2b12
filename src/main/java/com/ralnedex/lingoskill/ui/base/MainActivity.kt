/*
 * Hosts the app's main screen: five tab fragments in a pager that only bottom-navigation selection
 * moves, with selectBottomTab as the one place that switches and restyles tabs. initViews picks
 * the fragments from env language flags, records version history and push tags, starts
 * AchievementSyncTask in the background and triggers account, union-id and login requests. After a
 * child activity returns, onActivityResult posts EndIndex refresh events and compares a fresh
 * achievement with the view model's cached one to show medals or a check-in prompt. onRefreshEvent
 * handles EndIndex events on the main thread, notably membership changes that swap push tags.
 */
package com.ralnedex.lingoskill.ui.base

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.base.activity.BaseActivity
import app.achievement.AchievementDataService
import app.achievement.BillingManager
import app.learn.banner.LearnFragmentPagerAdapter
import app.ui.learn.value.EndIndex
import app.audio.store.LongIntMapCodec
import app.lingo.core.ui.main.AchievementViewModelFactory
import app.ui.callback.BillingConfigObserver
import app.ui.callback.LoginProcessListener
import app.ui.callback.LogoutDataSyncTask
import app.lingo.core.ui.main.MainViewModelFactory
import app.ui.callback.PushTagCallback
import app.ui.callback.PushTagCallback2
import app.ui.callback.TabClickListener
import app.util.AlarmScheduler
import app.util.CheckInShareClickListener
import app.util.LanguageUtil
import app.lingo.core.util.MedalUtil
import app.util.OneKeyLoginHelper
import app.util.ReviewAlarmScheduler
import app.util.SaveCodePopup
import app.util.addTo
import app.util.showMedalView
import app.billing.remoteconfig.AchievementViewModel
import app.billing.remoteconfig.RemoteConfigViewModel
import cn.quavovia.R
import com.afollestad.materialdialogs.MaterialDialog
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.AllSubscriptionFragment
import com.ralnedex.lingoskill.billing.SubscriptionIntroFragment
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.`object`.BillingStatus
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.sc.ui.SCReviewFragment
import com.ralnedex.lingoskill.sc.ui.ScFragment
import com.ralnedex.lingoskill.ui.review.BaseFlashCardTestActivity
import com.ralnedex.lingoskill.ui.review.BaseReviewFragment
import com.ralnedex.lingoskill.unity.env.Env
import com.ralnedex.lingoskill.videocourse.ui.VideoCourseFragment
import com.tencent.bugly.beta.Beta
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import com.umeng.message.common.inter.ITagManager
import com.umeng.message.inapp.InAppMessageManager
import com.xiaomi.gamecenter.sdk.MiCommplatform
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : BaseActivity() {
    
    /**
     * Built once in initViews over fragments, so a pager position is an index into that array.
     */
    private var pagerAdapter: LearnFragmentPagerAdapter? = null

    /**
     * Fixed order home, review, subscription, store, me; each position must match the
     * bottom-navigation child with the same index, because selectBottomTab moves the pager to the
     * index of the tab it highlights.
     */
    private var fragments: Array<Fragment>? = null
    private var homeFragment: Fragment? = null
    private var reviewFragment: Fragment? = null
    private var subscriptionFragment: Fragment? = null
    private var storeFragment: Fragment? = null
    private var meFragment: Fragment? = null

    /**
     * Kept across calls so a newer selection can cancel the title color animation still running
     * from the previous one.
     */
    private var tabAnimator: ValueAnimator? = null
    /**
     * Created in initViews, handed to the check-in dialog's click listener and released in
     * onDestroy.
     */
    private var popupHelper: OneKeyLoginHelper? = null

    /**
     * viewModels creates each lazily on first access through its factory and keeps it across
     * configuration changes.
     */
    val userViewModel: RemoteConfigViewModel by viewModels { MainViewModelFactory() }
    val achievementViewModel: AchievementViewModel by viewModels { AchievementViewModelFactory() }


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Requested first; billingConfig is observed further down and again in onActivityResult.
        userViewModel.fetchRemoteConfig()

        // 0 means not yet stamped, so the start time is set only on the first run; updateEntry
        // persists the named field.
        if (env.newTimeDiscountBegin == 0L) {
            env.newTimeDiscountBegin = System.currentTimeMillis()
            Env.getEnv().updateEntry("newTimeDiscountBegin")
        }

        // With the system animator duration scale at 0, ValueAnimator animations end at once; the
        // hidden setDurationScale is called by reflection to force scale 1. A missing setting also
        // reads as 0 through the default, and any failure is only printed.
        try {
            if (Settings.Global.getFloat(contentResolver, "animator_duration_scale", 0F) == 0F) {
                try {
                    Class.forName("android.animation.ValueAnimator")
                            .getMethod("setDurationScale", Float::class.javaPrimitiveType)
                            .invoke(null, 1.0f)
                } catch (tr: Throwable) {
                    tr.printStackTrace()
                }

            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        // Audio mode is forced on and persisted on every creation.
        env.isAudioModel = true
        env.updateEntry("isAudioModel")

        userViewModel.billingConfig.observe(this, BillingConfigObserver(this))

        // A set scLanguage (not -1) wins over videoLanguage, and with both -1 the base learn
        // fragment is used; the review tab depends on scLanguage alone.
        homeFragment = if (env.scLanguage != -1) {
            ScFragment()
        } else if (env.videoLanguage != -1){
            VideoCourseFragment()
        } else {
            BaseLearnFragment()
        }
        reviewFragment = if (env.scLanguage != -1) {
            SCReviewFragment()
        } else {
            BaseReviewFragment()
        }
        // tabShowBillingPage picks the full subscription list or an intro page for position 2.
        subscriptionFragment = if (env.tabShowBillingPage) AllSubscriptionFragment() else SubscriptionIntroFragment()
        storeFragment = DeerStoreFragment()
        meFragment = MeFragment()

        // The !! calls hold because all five fragments were just assigned.
        fragments = arrayOf(homeFragment!!, reviewFragment!!, subscriptionFragment!!, storeFragment!!, meFragment!!)

        // On the "xiaomi" channel the store tab is hidden, but DeerStoreFragment stays at position
        // 3 in the pager.
        if (LingoSkillApplication.getInstance().channelName == "xiaomi") {
            ll_store.visibility = View.GONE
        }

        pagerAdapter = LearnFragmentPagerAdapter(supportFragmentManager, fragments!!)
        // Swiping is off so pages change only through selectBottomTab; offscreenPageLimit 3 keeps
        // up to three pages on each side of the current one attached.
        view_pager.setPagingEnabled(false)
        view_pager.adapter = pagerAdapter
        view_pager.offscreenPageLimit = 3

        // Each tab's listener receives its child index, which is also its pager position.
        for (i in 0 until ll_btm_navigation.childCount) {
            val tab = ll_btm_navigation.getChildAt(i) as ViewGroup
            tab.setOnClickListener(TabClickListener(this, i, tab))
        }
        selectBottomTab(DEFAULT_INDEX, ll_btm_navigation.getChildAt(DEFAULT_INDEX) as ViewGroup)


        // post defers LogoutDataSyncTask until the view's message queue runs it, after initViews
        // has returned.
        root_parent.post(LogoutDataSyncTask(this))

        val view = root_parent
        // appVersion accumulates every version name the app has run as, each followed by ';': a
        // first run with version A stores "A;", and a later run as B makes it "A;B;". A failed or
        // empty lookup stores just ";", and the check below is a substring match.
        if (TextUtils.isEmpty(env.appVersion)) {
            env.appVersion = StringBuilder().apply {
                var versionName: String? = ""
                try {
                    versionName = LingoSkillApplication.appContext!!.packageManager
                            .getPackageInfo(LingoSkillApplication.appContext!!.packageName, 0).versionName
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (versionName.isNullOrEmpty()) {
                    versionName = ""
                }
                append(versionName).append(";").toString()
            }.toString()
            env.updateEntry("appVersion")
        } else {
            if (!env.appVersion.contains(LanguageUtil.getAppVersionName())) {
                env.appVersion = StringBuilder(env.appVersion).append(LanguageUtil.getAppVersionName()).append(";").toString()
                env.updateEntry("appVersion")
            }
        }

        // Members never see the membership banner.
        if (BillingManager.getInstance().isMember) {
            ll_membership.visibility = View.GONE
        }


        // Puts the pager and the tab styling on DEFAULT_INDEX.
        view_pager.currentItem = DEFAULT_INDEX
        selectBottomTab(DEFAULT_INDEX, ll_btm_navigation.getChildAt(DEFAULT_INDEX) as ViewGroup)

        // Both reminders are rescheduled on each creation.
        AlarmScheduler.scheduleNextAlarm()
        ReviewAlarmScheduler.scheduleSrsReminder()

        // An intent with target "srs alarm" opens the review tab and starts the flash card test
        // with request code 100, which onActivityResult handles like 1007.
        val value = intent.getStringExtra("target")
        if (value != null && value == "srs alarm") {
            view_pager.currentItem = 1
            val intent = Intent(this, BaseFlashCardTestActivity::class.java)
            intent.putExtra("extra_boolean", true)
            startActivityForResult(intent, 100)
        }

        // One push tag follows the feedRemind setting on every creation.
        if (LingoSkillApplication.getInstance().feedRemind) {
            PushAgent.getInstance(this).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "允许通知")
        } else {
            PushAgent.getInstance(this).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "允许通知")
        }
        // For each base language its name tag is added only when it matches keyLanguage and
        // deleted otherwise, so a language switch moves the tag.
        val expLang = LanguageUtil.getLanguageNameById(LingoSkillApplication.getInstance().keyLanguage)
        for (baseLang: Int in LanguageUtil.baseLanguages) {
            val l = LanguageUtil.getLanguageNameById(baseLang)
            if (l != expLang) {
                PushAgent.getInstance(this).tagManager.deleteTags({ isSuccess, result -> }, "正在学习$l")
            } else {
                PushAgent.getInstance(this).tagManager.addTags({ isSuccess, result -> }, "正在学习$l")
            }
        }

        // main is "first:second:third"; a second part above 1 adds the tag, e.g. "1:2:1", while
        // "1:1:4" deletes it.
        val unit = AchievementDataService.newInstance().achievement.main
        val ids = unit.split(":")
        if (ids[1].toInt() > 1) {
            PushAgent.getInstance(this).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "完成U1用户")
        } else {
            PushAgent.getInstance(this).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "完成U1用户")
        }


        InAppMessageManager.getInstance(this).showCardMessage(this, "MainActivity") { }

        // The sync runs on the io scheduler; its completion is ignored through NoOpAction and the
        // subscription is kept in disposables.
        Completable.fromCallable(AchievementSyncTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpAction).addTo(disposables)


        // Users with isUnloginUser set skip the account binding request.
        if (!env.isUnloginUser) {
            fetchUserAccountInfo()
        }

        popupHelper = OneKeyLoginHelper(this)

        // Any positive count shows the unread dot; loadMessageCount in onResume refreshes the
        // count.
        userViewModel.messageCount.observe(this, Observer {
            if (it > 0) {
                iv_unread_msg.visibility = View.VISIBLE
            } else {
                iv_unread_msg.visibility = View.GONE
            }
        })


        // Only on the "xiaomi" channel and for signed-in users: loginAccount "mi" logs in through
        // the SDK directly; any other account first fetches the union id, and LoginUnionIdConsumer
        // then logs in with it. Event 27 repeats this branch.
        if (LingoSkillApplication.getInstance().channelName == "xiaomi" && !env.isUnloginUser) {
            if (env.loginAccount == "mi") {
                MiCommplatform.getInstance().miLogin(this, LoginProcessListener(this), 1, "mi_sdk", null)
            } else {
                fetchMiLoginUnionId()
            }
        }
    }

    /**
     * Every result, whatever its code, ends with an achievement refresh and loadTrigger set to
     * true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the lower 16 bits carry the request code
        val code = requestCode and 0xffff
        // Codes 100 and 1007 post EndIndex 5, 1, 2 and 3; code 1004 posts 1, 3 and 2; any other
        // code posts nothing.
        if (code != 100 && code != 1007) {
            if (code == 1004) {
                EventBus.getDefault().post(EndIndex(1))
                EventBus.getDefault().post(EndIndex(3))
                EventBus.getDefault().post(EndIndex(2))
            }
        } else {
            EventBus.getDefault().post(EndIndex(5))
            EventBus.getDefault().post(EndIndex(1))
            EventBus.getDefault().post(EndIndex(2))
            EventBus.getDefault().post(EndIndex(3))
            // The popup needs a non-member with a recorded first unit 1 finish (above 0) that is
            // at least 172,800,000 ms (48 hours) old. The image appears when billingConfig has a
            // value, at once if it already holds one.
            if (!BillingManager.getInstance().isMember && env.firstTimeFinishUnit1 > 0L
                    && System.currentTimeMillis() - env.firstTimeFinishUnit1 >= 172800000L) {
                userViewModel.billingConfig.observe(this, Observer<BillingPageConfig> { config ->
                    SaveCodePopup(this).showRemoteImage(config.popupAfterUnit1)
                })
            }
        }

        // Runs in the activity's lifecycle scope; the fresh achievement r is compared with values
        // cached in achievementViewModel by the previous run, and the cache is then overwritten.
        lifecycleScope.launch {
            val r = achievementViewModel.fetchAchievement()

            val layout = frame_mask

            // Milestones in seconds (1, 5, 10, 50, 80 and 100 hours) pair by index with the
            // percentage passed to the medal view.
            val lessonMilestones = longArrayOf(60 * 60L, 300 * 60L, 600 * 60L, 3000 * 60L, 4800 * 60L, 6000 * 60L)
            val lessonPercentages = intArrayOf(1, 5, 10, 50, 80, 100)

            // Only the first milestone above the previous total counts; the medal shows the highest milestone reached
            for (m in lessonMilestones) {
                // Example: cached 17,000 s and new 40,000 s. The first milestone above 17,000 is
                // 18,000, which 40,000 reaches; the last milestone reached is 36,000, so the medal
                // shows 10. If the new total misses that first milestone nothing shows, and once
                // the cache passes 360,000 the loop ends without a medal.
                if (achievementViewModel.learningSeconds < m) {
                    if (r.learningseconds >= m) {
                        val p = lessonPercentages[lessonMilestones.indexOfLast { r.learningseconds >= it }]
                        layout.showMedalView(0, p, disposables)
                    }
                    break
                }
            }

            // Updated only after the check, so the next result is measured against this one.
            achievementViewModel.learningSeconds = r.learningseconds

            // Both medal lists are sorted and rejoined as "m;" pieces so order does not matter.
            // Removing the old string from the new one and dropping ';' leaves the added medals,
            // e.g. old "a;" and new "a;x;" leave "x". The course medal shows only when that
            // remainder equals the current course code, so gaining two medals at once shows none.
            val oldMedals = MedalUtil.getMedalList(achievementViewModel.medals).sortedBy { it.trim() }.joinToString("") { "$it;" }
            val medalsNew = MedalUtil.getMedalList(r.medals).sortedBy { it.trim() }.joinToString("") { "$it;" }
            if (medalsNew.replace(oldMedals, "").replace(";", "") == LanguageUtil.getCourseCode()) {
                layout.showMedalView(2, LingoSkillApplication.getInstance().keyLanguage, disposables)
            }

            // Cached after the comparison, like learningSeconds.
            achievementViewModel.medals = r.medals

            // daily maps a yyyyMMdd date, read as a number, to that day's value; a day with no
            // entry counts as 0.
            val daily = LongIntMapCodec.parse(r.daily)
            val todayKey = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time).toInt().toLong()
            var dailyKpForToday = 0L
            if (daily.map.containsKey(todayKey)) {
                dailyKpForToday = daily.map[todayKey]!!.toLong()
            }

            // A continuedays text that already contains today's yyyyMMdd ends the coroutine
            // without a prompt.
            if (r.continuedays != null) {
                val sbCw = r.continuedays
                val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time).toInt()
                if (sbCw.contains(today.toString())) {
                    return@launch
                }
            }
            // The check-in prompt needs at least 1200 (20 * 60) recorded for today.
            if (dailyKpForToday >= 20 * 60) {
                val promptView = LayoutInflater.from(this@MainActivity).inflate(R.layout.dialog_punch_prompt, null, false)
                val button = promptView.findViewById<Button>(R.id.btn_punch)
                val dialog = MaterialDialog.Builder(this@MainActivity).customView(promptView, false).show()
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // The listener gets the dialog, popupHelper and the fetched achievement r.
                button.setOnClickListener(CheckInShareClickListener(dialog, popupHelper, r, this@MainActivity))
            }
        }

        // Set without waiting for the coroutine's fetch to finish.
        userViewModel.loadTrigger.value = true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread; values not matched below, and 8, change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        when (refreshEvent.value) {
            8 -> {
                val layout = root_parent
            }
            // Each medal is granted once: type 4 needs no invite medal yet, type 5 no share medal.
            // The medal is appended as "invite;" or "share;" to keep the ';'-terminated list, then
            // the record is saved.
            9 -> {
                lifecycleScope.launch {
                    val achievement = achievementViewModel.fetchAchievement()
                    val layout = frame_mask
                    if (LingoSkillApplication.rewardType == 4 && !achievement.hasInvited()) {
                        layout.showMedalView(LingoSkillApplication.rewardType, 0, disposables)
                        if (!TextUtils.isEmpty(achievement.medals)) {
                            achievement.medals += "invite;"
                        } else {
                            achievement.medals = "invite;"
                        }
                        AchievementDataService.newInstance().saveAchievement(achievement)
                    } else if (LingoSkillApplication.rewardType == 5 && !achievement.hasShared()) {
                        layout.showMedalView(LingoSkillApplication.rewardType, 0, disposables)
                        if (!TextUtils.isEmpty(achievement.medals)) {
                            achievement.medals += "share;"
                        } else {
                            achievement.medals = "share;"
                        }
                        AchievementDataService.newInstance().saveAchievement(achievement)
                    }
                }
            }

            // 10 also refreshes account binding info, while 11 only syncs progress.
            10 -> {
                achievementViewModel.syncProgress(this)
                fetchUserAccountInfo()
            }

            11 -> {
                achievementViewModel.syncProgress(this)
            }
            21 -> {
                // For a member the banner is hidden, membershipShown is cleared, the pager returns
                // to the home tab if on page 1, and one paid-state tag replaces the other.
                if (BillingManager.getInstance().isMember) {
                    LingoSkillApplication.membershipShown = false
                    ll_membership.visibility = View.GONE
                    if (view_pager.currentItem == 1) {
                        selectBottomTab(DEFAULT_INDEX, ll_btm_navigation.getChildAt(DEFAULT_INDEX) as ViewGroup)
                    }

                    PushAgent.getInstance(this@MainActivity).tagManager.addTags({ isSuccess, result -> }, "付费用户")
                    PushAgent.getInstance(this@MainActivity).tagManager.deleteTags({ isSuccess, result -> }, "未付费用户")
                    // Runs on io. With both statuses loaded and active, the one expiring later
                    // decides the tags; with only the single-language one active, it decides;
                    // otherwise the member status is used. If either status is null, no product
                    // tag changes.
                    Completable.fromAction {
                        val landingStatus = BillingManager.getInstance().languageStatus
                        val memberStatus = BillingManager.getInstance().loadStatus("basic_member")
                        if (landingStatus != null && memberStatus != null) {
                            if (BillingManager.getInstance().isActive(landingStatus) && BillingManager.getInstance().isActive(memberStatus)) {
                                // expired_date_ms values are compared as longs.
                                if (landingStatus.expired_date_ms.toLong() > memberStatus.expired_date_ms.toLong()) {
                                    applySingleLanguageTags(this@MainActivity, landingStatus)
                                } else {
                                    applyMembershipTags(this@MainActivity, memberStatus)
                                }
                            } else if (BillingManager.getInstance().isActive(landingStatus)) {
                                applySingleLanguageTags(this@MainActivity, landingStatus)
                            } else {
                                applyMembershipTags(this@MainActivity, memberStatus)
                            }
                        }
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(NoOpSubscribeAction).addTo(disposables)
                } else {
                    // For a non-member the banner is shown, every product and expiry tag plus the
                    // paid tag is removed, and the other paid-state tag is added.
                    ll_membership.visibility = View.VISIBLE
                    PushAgent.getInstance(this@MainActivity).tagManager.deleteTags({ isSuccess, result -> }, "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期", "单语月度会员", "单语季度会员", "单语半年会员", "单语年度会员", "单语终身会员", "多语月度会员", "多语季度会员", "多语半年会员", "多语年度会员", "多语终身会员", "付费用户")
                    PushAgent.getInstance(this@MainActivity).tagManager.addTags({ isSuccess, result -> }, "未付费用户")
                }
                // Runs for members and non-members alike.
                userViewModel.loadTrigger.value = true
            }
            // Same login branch as at the end of initViews.
            27 -> {
                if (LingoSkillApplication.getInstance().channelName == "xiaomi" && !env.isUnloginUser) {
                    if (env.loginAccount == "mi") {
                        MiCommplatform.getInstance().miLogin(this, LoginProcessListener(this), 1, "mi_sdk", null)
                    } else {
                        fetchMiLoginUnionId()
                    }
                }
            }
            else -> {

            }
        }
    }


    /**
     * Back first clears any views in frame_mask, where medals are shown, then returns to the home
     * tab, and only on the home tab with nothing in frame_mask goes to the superclass; returning
     * true consumes the key in the first two cases.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (frame_mask.childCount > 0) {
                    frame_mask.removeAllViews()
                } else if (view_pager.currentItem != DEFAULT_INDEX) {
                    selectBottomTab(DEFAULT_INDEX, ll_btm_navigation.getChildAt(DEFAULT_INDEX) as ViewGroup)
                }else {
                    return super.onKeyDown(keyCode, event)
                }
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    /**
     * Each tab must hold the Lottie icon as child 0 (wrapped in a FrameLayout for tab 2) and the
     * title TextView as child 1, or the casts throw. index must be view's own position, since view
     * is highlighted while the pager moves to index.
     */
    fun selectBottomTab(index: Int, view: ViewGroup) {
        // Every tab is reset first: animation stopped, icon rewound to progress 0, title grey, and
        // lav_star hidden for tab 2.
        for (i in 0 until ll_btm_navigation.childCount) {
            val tab = (ll_btm_navigation.getChildAt(i) as ViewGroup)
            val icon: LottieAnimationView = if (i == 2) {
                (tab.getChildAt(0) as FrameLayout).getChildAt(0) as LottieAnimationView
            } else {
                tab.getChildAt(0) as LottieAnimationView
            }
            val title = tab.getChildAt(1) as TextView

            icon.cancelAnimation()
            tabAnimator?.cancel()
            if (i == 2) {
                lav_star.visibility = View.GONE
            }
            icon.progress = 0F
            title.setTextColor(ContextCompat.getColor(this, R.color.color_979797))
        }

        val icon: LottieAnimationView = if (index == 2) {
            (view.getChildAt(0) as FrameLayout).getChildAt(0) as LottieAnimationView
        } else {
            view.getChildAt(0) as LottieAnimationView
        }
        val title = view.getChildAt(1) as TextView
        icon.playAnimation()
        if (index == 2) {
            MobclickAgent.onEvent(this, "ClickMembershipTab")
            // For tab 2 a timer of the icon's duration, in ms, runs on io before checking the
            // pager on the main thread.
            Observable.timer(icon.duration, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (view_pager.currentItem == 1) {
                    lav_star.visibility = View.GONE
                }
            }.addTo(disposables)
        }
        // The title fades from grey to accent over half the icon duration; ValueAnimator.ofArgb
        // needs API 21, so older versions set the accent directly.
        tabAnimator?.cancel()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            tabAnimator = ValueAnimator.ofArgb(ContextCompat.getColor(this, R.color.color_979797), ContextCompat.getColor(this, R.color.colorAccent)).setDuration(icon.duration / 2)
            tabAnimator?.let {
                it.addUpdateListener {
                    title.setTextColor(it.animatedValue as Int)
                }
                it.start()
            }
        } else {
            title.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        }

        // false switches pages without the smooth scroll.
        view_pager.setCurrentItem(index, false)
    }

    /**
     * Each binding field is stored only when non-empty and not the text "null", which org.json
     * getString returns for a JSON null; a missing key throws JSONException. accountbinding_status
     * is stored unconditionally, then EndIndex 6 and 7 are posted.
     */
    fun fetchUserAccountInfo() {
        UserInfoService().accountBindingStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    it?.body?.let { jsonBody ->
                        val json = JSONObject(jsonBody)
                        val email = json.getString("email")
                        if (!email.isNullOrEmpty() && email != "null") {
                            env.email = email
                            env.updateEntry("email")
                        }

                        val phone = json.getString("phone")
                        if (!phone.isNullOrEmpty() && phone != "null") {
                            env.phone = phone
                            env.updateEntry("phone")
                        }

                        val wechatImage = json.getString("wechat_image")
                        if (!wechatImage.isNullOrEmpty() && wechatImage != "null") {
                            env.wechatImage = wechatImage
                            env.updateEntry("wechatImage")

                            // The wechat_image picture becomes the profile picture only when none
                            // is set.
                            if (env.userPicName.isNullOrEmpty()) {
                                env.userPicName = wechatImage
                                env.updateEntry("userPicName")
                            }
                        }

                        val wechatNickname = json.getString("wechat_nickname")
                        if (!wechatNickname.isNullOrEmpty() && wechatNickname != "null") {
                            env.wechatNickName = wechatNickname
                            env.updateEntry("wechatNickName")

                            // phone was already updated above, so a nickname equal to the
                            // just-stored phone is replaced by the wechat_nickname value.
                            if (env.nickName == env.phone) {
                                env.nickName = wechatNickname
                                env.updateEntry("nickName")
                            }
                        }

                        env.accountBindingStatus = json.getString("accountbinding_status")
                        env.updateEntry("accountBindingStatus")
                        EventBus.getDefault().post(EndIndex(6))
                        EventBus.getDefault().post(EndIndex(7))

                    }
                }.addTo(disposables)
    }


    override fun onDestroy() {
        super.onDestroy()
        popupHelper?.release()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the count observed in initViews on every resume.
        userViewModel.loadMessageCount()

        try {
            // An upgrade check failure is only printed.
            Beta.checkUpgrade(false, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reached once onKeyDown hands the back key to the superclass; finish() then closes the
     * activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Sends the uid with from "Android"; LoginUnionIdConsumer stores the returned id and starts
     * the SDK login.
     */
    fun fetchMiLoginUnionId() {
        val body = JsonObject().also {
            it.addProperty("uid", LingoSkillApplication.getInstance().uid)
            it.addProperty("from", "Android")
        }
        UserInfoService().fetchUniqueId(body.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginUnionIdConsumer(this))
                .addTo(disposables)
    }

    companion object {
        /**
         * Home tab, position 0 in fragments.
         */
        private const val DEFAULT_INDEX = 0
        /**
         * Multi-language product ids end in "_1_month", "_3_month", "_6_month" or "_12_month";
         * each adds its own tag and deletes the four expiry tags. "_lifetime" only deletes them,
         * with PushTagCallback, and any other suffix changes nothing.
         */
        private fun applyMembershipTags(activity: MainActivity, memberStatus: BillingStatus) {
            val productId = memberStatus.productid
            if (productId.endsWith("_1_month")) {
                PushAgent.getInstance(activity).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "多语月度会员")
                PushAgent.getInstance(activity).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result? -> }, "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            } else if (productId.endsWith("_3_month")) {
                PushAgent.getInstance(activity).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "多语季度会员")
                PushAgent.getInstance(activity).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result? -> }, "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            } else if (productId.endsWith("_6_month")) {
                PushAgent.getInstance(activity).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "多语半年会员")
                PushAgent.getInstance(activity).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result? -> }, "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            } else if (productId.endsWith("_12_month")) {
                PushAgent.getInstance(activity).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "多语年度会员")
                PushAgent.getInstance(activity).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result? -> }, "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            } else if (productId.endsWith("_lifetime")) {
                PushAgent.getInstance(activity).tagManager.deleteTags(PushTagCallback(activity), "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            }
        }

        /**
         * Single-language ids use the "_month_N" suffix order instead, and "_lifetime" deletes the
         * expiry tags with PushTagCallback2. Both helpers run from the io Completable in
         * onRefreshEvent.
         */
        private fun applySingleLanguageTags(activity: MainActivity, activeStatus: BillingStatus) {
            val productId = activeStatus.productid
            if (productId.endsWith("_month_1")) {
                PushAgent.getInstance(activity).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "单语月度会员")
                PushAgent.getInstance(activity).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result? -> }, "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            } else if (productId.endsWith("_month_3")) {
                PushAgent.getInstance(activity).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "单语季度会员")
                PushAgent.getInstance(activity).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result? -> }, "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            } else if (productId.endsWith("_month_6")) {
                PushAgent.getInstance(activity).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "单语半年会员")
                PushAgent.getInstance(activity).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result? -> }, "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            } else if (productId.endsWith("_month_12")) {
                PushAgent.getInstance(activity).tagManager.addTags({ isSuccess: Boolean, result: ITagManager.Result -> }, "单语年度会员")
                PushAgent.getInstance(activity).tagManager.deleteTags({ isSuccess: Boolean, result: ITagManager.Result? -> }, "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            } else if (productId.endsWith("_lifetime")) {
                PushAgent.getInstance(activity).tagManager.deleteTags(PushTagCallback2(activity), "年度会员即将到期", "半年会员即将到期", "季度会员即将到期", "月度会员即将到期")
            }
        }
    }
}
