/*
 * Shows a user's learning summary after a purchase: a toolbar titled with the language, nickname
 * and round avatar, the punch-in day count, total study time, and a horizontal weekly history
 * whose result also sets the punch button's state. initViews fills the static parts, assigns the
 * achievement, calls refreshStudyData, then may fetch purchase status. refreshStudyData updates
 * the count and time at once and starts loadHistory, which builds the history on an IO thread and
 * applies it on the main thread. An EndIndex event with value 3 reruns the same refresh.
 */
package com.ralnedex.lingoskill.billing

import app.util2.CommonUtils
import app.util.DimenUtils
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.`object`.HistoryDay
import com.ralnedex.lingoskill.ui.base.adapter.WeeksHistoryAdapter
import com.ralnedex.lingoskill.widget.glide.GlideCircleTransform
import app.util.ActivityCloseClickListener
import app.util.AchievementStats
import app.util.LanguageUtil
import app.util.PunchInSharePopup
import app.util.buildStudyHistory
import app.base.activity.BaseActivity
import app.billing.AchievementClickListener
import app.billing.PurchaseStatusConsumer
import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.ui.learn.value.EndIndex
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BillingSuccessActivity : BaseActivity() {
    var viewModel: PunchInSharePopup? = null
    /**
     * Created lazily by findViewCached; maps a view id to the view found for it, so repeated
     * lookups of the same id reuse one findViewById call.
     */
    private var viewCache8: HashMap<Int, View>? = null
    /**
     * Set in initViews from the shared AchievementManager before loadHistory starts; the history
     * callback reads its continuedays to decide whether today is already punched.
     */
    lateinit var achievement: Achievement

    /**
     * Backing list for the weeks adapter; loadHistory clears and refills it on the main thread
     * with each new history result.
     */
    private val historyDays = arrayListOf<HistoryDay>()

    /**
     * Opts the activity into event bus delivery, which onRefreshEvent depends on.
     */
    override fun useEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_billing_success

    override fun initViews(savedInstanceState: Bundle?) {
        val title = getString(R.string.purchase_details, LanguageUtil.languageName)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
        this.setSupportActionBar(toolbar)

        val actionBar = this.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        (findViewCached(R.id.tv_study_time_title) as TextView).text = getString(R.string.total_length_of_s_language_learning, LanguageUtil.languageName)
        (findViewCached(R.id.tv_punch_count_title) as TextView).text = getString(R.string.goal_completes_punch, LanguageUtil.languageName)

        // Creates the shared AchievementManager once; the second null check inside the lock stops
        // two threads that both saw null from each creating one.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        // Must run before refreshStudyData, because the history callback it starts reads this
        // lateinit property.
        achievement = AchievementManager.instance!!.currentAchievement
        (findViewCached(R.id.tv_nick_name) as TextView).text = env.nickName
        // The avatar is only loaded for logged-in users with a picture name; otherwise the
        // layout's own image stays.
        if (!env.isUnloginUser && env.userPicName != null) {
            val options = RequestOptions()
                    .placeholder(R.drawable.avatars_light)
                    .transform(GlideCircleTransform())
            Glide.with(this).load(env.userPicName).apply(options).into(findViewCached(R.id.iv_user_header) as ImageView)
        }
        refreshStudyData()

        if (BillingManager.instance == null) {
            synchronized(BillingManager::class.java) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
            }
        }
        // Purchase status is requested only when BillingManager has none yet and the user is
        // logged in; the response goes to PurchaseStatusConsumer on the main thread and errors are
        // only printed.
        if (BillingManager.instance!!.languageStatus == null) {
            val json = JSONObject()
            json.put("uid", env.uid)
            json.put("from", "android")
            if (!env.isUnloginUser) {
                val disposable = UserInfoService().fetchUserStatus(json.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PurchaseStatusConsumer, Throwable::printStackTrace)
                DimenUtils.addTo(disposable, disposables)
            }
        }
    }

    /**
     * Delivered on the main thread, so refreshStudyData can touch views directly; events with any
     * value other than 3 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        if (refreshEvent.value == 3) {
            refreshStudyData()
        }
    }

    /**
     * The shown count is the size of getUniqueContinueDays, e.g. five unique days fills the s_days
     * string with "5".
     */
    fun updatePunchCount() {
        (findViewCached(R.id.tv_punch_count) as TextView).text = getString(R.string.s_days, AchievementStats.getUniqueContinueDays().size.toString())
    }

    @SuppressLint("SimpleDateFormat")
    fun loadHistory() {
        // bindToLifecycle ties the stream to this activity's lifecycle; buildStudyHistory runs on
        // an IO thread and the callback on the main thread.
        Observable.fromCallable { buildStudyHistory() }
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> { o ->
                    val pair = o as Pair<List<HistoryDay>, Int>

                    // The result is a Pair of history days and a minutes value; the list is
                    // refilled in place because the new adapter wraps this same list.
                    historyDays.clear()
                    historyDays.addAll(pair.first)
                    // A new adapter and layout manager are set on every load; the horizontal
                    // manager's reverse flag lays items out from the end.
                    val adapter = WeeksHistoryAdapter(R.layout.include_week_time_item, historyDays as MutableList<Any>)
                    (findViewCached(R.id.recycler_weeks) as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
                    (findViewCached(R.id.recycler_weeks) as RecyclerView).adapter = adapter

                    // Stays false unless today appears in continuedays, in which case the button
                    // keeps the already-punched look.
                    var hasClicked = false
                    val minutes = pair.second
                    if (null != achievement.continuedays) {
                        val days = achievement.continuedays
                        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        // Today as an eight-digit yyyyMMdd number, turned back into a string below
                        // and checked against the continuedays entries.
                        val today = dateFormat.format(Calendar.getInstance().time).toInt()
                        // today has clicked
                        if (days.contains(today.toString())) {
                            (findViewCached(R.id.btn_punch) as AppCompatButton).setBackgroundResource(R.drawable.bg_header_view_learn_fragment_btn_clicked)
                            (findViewCached(R.id.btn_punch) as AppCompatButton).text = getString(R.string.today_has_punched)
                            (findViewCached(R.id.btn_punch) as AppCompatButton).isEnabled = true
                            hasClicked = true
                        }
                    }
                    // Not yet punched: the button is enabled, with the enable background, only
                    // when minutes is at least 1200, so 1199 leaves it disabled and 1200 enables
                    // it.
                    if (!hasClicked) {
                        (findViewCached(R.id.btn_punch) as AppCompatButton).text = getString(R.string.today_punch)
                        (findViewCached(R.id.btn_punch) as AppCompatButton).setBackgroundResource(if (minutes >= 1200) R.drawable.bg_header_view_learn_fragment_btn_enable else R.drawable.bg_header_view_learn_fragment_btn_disable)
                        (findViewCached(R.id.btn_punch) as AppCompatButton).isEnabled = minutes >= 1200
                    }

                    (findViewCached(R.id.btn_punch) as AppCompatButton).setOnClickListener(AchievementClickListener(this))

                }, Throwable::printStackTrace)

    }

    /**
     * The count and study time update immediately, while the history list and punch button change
     * only when loadHistory's asynchronous result arrives.
     */
    private fun refreshStudyData() {
        updatePunchCount()
        (findViewCached(R.id.tv_study_time) as TextView).text = CommonUtils.formatStudyTime(AchievementStats.getTotalDailyCount())
        loadHistory()
    }

    /**
     * Calls findViewById for an id on its first request and returns the stored view afterwards;
     * the map is created on first use.
     */
    override fun findViewCached(layoutID: Int): View {
        if (viewCache8 == null) {
            viewCache8 = hashMapOf()
        }

        return viewCache8?.get(layoutID) ?: run {
            val result = findViewById<View>(layoutID)
            viewCache8!![layoutID] = result
            result
        }
    }
}
