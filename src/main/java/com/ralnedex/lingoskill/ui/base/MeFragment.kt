/*
 * Builds and keeps current the profile tab: account name and avatar, total and today's study time,
 * unit progress, a weekly punch-in strip, purchase banners that depend on membership, and rows of
 * settings entries. initViews wires everything once. It reads user state from requireEnv(),
 * membership from the BillingManager singleton and remote values from an activity-scoped
 * RemoteConfigViewModel. Later refreshes come through EventBus EndIndex events, onResume,
 * setUserVisibleHint and LiveData observers, and each one redraws only its own part.
 * updateStudyProgress feeds updatePunchInfo and updateWeekPunch, and the punch button loops back
 * through both after saving.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.parseLongArray
import app.util2.CommonUtils
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.`object`.HistoryDay
import com.ralnedex.lingoskill.ui.base.adapter.WeeksHistoryAdapter
import com.ralnedex.lingoskill.widget.glide.GlideCircleTransform
import com.umeng.analytics.MobclickAgent
import app.ui.callback.AgentInfoObserver
import app.ui.callback.CustomerServiceClickListener
import app.ui.callback.DismissDialogClickListener
import app.ui.callback.GroupCodeVisibilityObserver
import app.ui.callback.InitCachesCallable
import unnamed.MeFragmentClickListener as MeClickListener
import app.ui.callback.MeFeedbackClickListener
import app.ui.callback.SubscribeDialogClickListener
import app.ui.callback.SuccessToastConsumer
import app.ui.callback.TicketListCallback
import app.ui.callback.UpgradeClickListener
import app.store.ui.HistoryDiffCallback
import app.ui.learn.value.EndIndex
import app.util.AchievementStats
import app.util.InviteSharePopup
import app.util.LanguageUtil
import app.util.OneKeyLoginHelper
import app.util.PunchInSharePopup
import app.util.buildStudyHistory
import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.achievement.CourseLoader
import app.base.BaseApplication
import app.billing.remoteconfig.RemoteConfigViewModel
import app.login.config.LoginLayoutStyle
import com.afollestad.materialdialogs.MaterialDialog
import d.j.b.d.f.a.f
import d.j.b.d.f.c.h
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_me.*
import unnamed.MeSubscriptionClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Every view reference comes from the synthetic accessors for fragment_me, so methods that touch
 * views must run after createContentView. Callbacks that can fire without a view (onResume,
 * setUserVisibleHint) check tv_nick_name for null first.
 */
class MeFragment : BaseFragment() {

    var inviteSharePopup: InviteSharePopup? = null
    /**
     * Created in initViews only when the user has no account, so it stays null for logged-in
     * users. The punch button and onDestroyView reach it with safe calls, so a user who was logged
     * in at initViews gets no login flow from the punch button.
     */
    var unloginPrompt: OneKeyLoginHelper? = null
    /**
     * Obtained from the activity's ViewModelProvider, so this instance and its LiveData are shared
     * with anything else scoped to that activity. It must be assigned before the observers below
     * are registered.
     */
    private lateinit var mViewModel : RemoteConfigViewModel

    override fun usesEventBus(): Boolean = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View = inflater.inflate(R.layout.fragment_me, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProvider(requireActivity())[RemoteConfigViewModel::class.java]

        // The goal is set to 20 on every view creation and then persisted through updateEntry with
        // the field name, so any other value is replaced whenever this screen is built.
        requireEnv().timeGoal = 20
        requireEnv().updateEntry("timeGoal")

        // updateStudyProgress also runs updatePunchInfo and updateWeekPunch, so this single call
        // fills the study, punch and weekly sections.
        updateStudyProgress()
        updateNickName()

        loadUserAvatar()
        // Maps the numeric keyLanguage to a drawable suffix, and several codes share one suffix.
        // For example, code 13 gives "krcn" and the name ic_left_draw_lan_krcn. Unlisted codes
        // give an empty suffix.
        val lanDraw = when (requireEnv().keyLanguage) {
            1, 12, 19 -> "jpcn"   //日语
            2, 13, 20 -> "krcn"   //韩语
            3, 18 -> "encn"     //英语
            4, 14 -> "escn"    //西班牙语
            5, 15 -> "frcn"  //法语
            6, 16 -> "decn"     //德语
            8, 17 -> "ptcn"     //葡萄牙语
            21, 22 -> "rucn" //俄语
            23, 24 -> "itcn" //意大利语
            25, 26-> "ara" //阿拉伯语
            else -> ""
        }
        val drawableName = "ic_left_draw_lan_$lanDraw"

        // getIdentifier returns 0 when no drawable has that name, as with the empty suffix. That
        // case is turned into an exception and swallowed, leaving iv_lan_pic as the layout set it.
        try {

            val drawablePic = BaseApplication.getContext().resources.getIdentifier(drawableName, "drawable", BaseApplication.getContext().packageName)
            if (drawablePic == 0) {
                throw IllegalArgumentException()
            }
            iv_lan_pic.setImageResource(drawablePic)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each settings row gets a MeClickListener tagged with its CLICK_ constant from the
        // companion, so the constants must stay distinct for rows to be told apart. The
        // customer-service, feedback-history and check-update rows use their own listeners
        // instead.
        ll_user_info.setOnClickListener(MeClickListener(CLICK_TYPE_USER_INFO, this))
        card_user_medal.setOnClickListener(MeClickListener(CLICK_MY_MEDAL, this))
        ll_lan_choose.setOnClickListener(MeClickListener(CLICK_L_LAN, this))
        ll_learn_setting.setOnClickListener(MeClickListener(CLICK_L_LEARN_SETTING, this))
        ll_offline_setting.setOnClickListener(MeClickListener(CLICK_OFFLINE_SETTING, this))
        ll_rate_us.setOnClickListener(MeClickListener(CLICK_RATE, this))
        ll_like_us.setOnClickListener(MeClickListener(CLICK_LIKE_US, this))
        ll_reminders.setOnClickListener(MeClickListener(CLICK_REMINDERS, this))
        ll_update_lesson.setOnClickListener(MeClickListener(CLICK_UPDATE_LESSON, this))
        const_custom_agent.setOnClickListener(CustomerServiceClickListener(this))
        ll_sync_progress.setOnClickListener(MeClickListener(CLICK_L_SYNC, this))
        ll_invite.setOnClickListener(MeClickListener(CLICK_INVITE, this))
        ll_subscription.setOnClickListener(MeClickListener(CLICK_SUBSCRIPTION, this))
        ll_user_address.setOnClickListener(MeClickListener(CLICK_USER_ADDRESS, this))
        ll_reset_progress.setOnClickListener(MeClickListener(CLICK_RESET_PROGRESS, this))
        ll_feedback.setOnClickListener(MeClickListener(CLICK_FEEDBACK, this))
        ll_feedback_history.setOnClickListener(MeFeedbackClickListener(this))
        ll_check_update.setOnClickListener(UpgradeClickListener)
        ll_about_quavovia.setOnClickListener(MeClickListener(CLICK_ABOUT, this))
        ll_store.setOnClickListener(MeClickListener(CLICK_STORE, this))
        ll_mi_agent.setOnClickListener(MeClickListener(CLICK_MI_AGENT, this))

        // BillingManager is created on first use with a check, a lock and a second check. The same
        // block appears before each isMember() call in this class, so the !! that follows has an
        // instance to use.
        if (BillingManager.instance == null) {
            synchronized(BillingManager::class.java) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
            }
        }
        //会员隐藏购买入口，非会员显示
        if (BillingManager.instance!!.isMember()) {
            // Members see neither the group-code row nor the benefit banner. Each visibility
            // change here is also reported through VdsAgent.onSetViewVisibility with the same
            // value.
            ll_group_code.visibility = View.GONE
            VdsAgent.onSetViewVisibility(ll_group_code, View.GONE)
            flex_new.visibility = View.GONE
            VdsAgent.onSetViewVisibility(flex_new, View.GONE)
        } else {
            ll_group_code.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(ll_group_code, View.VISIBLE)
            flex_new.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(flex_new, View.VISIBLE)
            // The banner container is emptied before the tiles are inflated, so running this block
            // again on the same container does not stack duplicate tiles.
            flex_new.removeAllViews()

            // Each pair holds a tile image resource and its caption. One item_new_me view per pair
            // is inflated into flex_new in list order, with the image loaded through Glide.
            val items=listOf(
                Pair(R.drawable.ic_me_buy_banner_img_1,"完整课程"),
                Pair(R.drawable.ic_me_buy_banner_img_2,"跨设备同步"),
                Pair(R.drawable.ic_me_buy_banner_img_3,"离线学习"),
                Pair(R.drawable.ic_me_buy_banner_img_4,"更多权益")
            )
            for(item in items){
                val view=LayoutInflater.from(requireContext()).inflate(R.layout.item_new_me,flex_new,false)
                val img=view.findViewById<ImageView>(R.id.iv_bg)
                val tvTitle=view.findViewById<TextView>(R.id.tv_title)
                Glide.with(requireContext()).load(item.first).into(img)
                tvTitle.text=item.second

                flex_new.addView(view)
            }
            // The buy button and the banner both use MeSubscriptionClickListener and differ only
            // in the first argument, 0 or 1.
            btn_bug_now.setOnClickListener(MeSubscriptionClickListener(0,this))
            flex_new.setOnClickListener(MeSubscriptionClickListener(1,this))
        }


        // hasPurchased drives the group-code row through GroupCodeVisibilityObserver and is bound
        // to viewLifecycleOwner. billingConfig is bound to the fragment itself and goes to
        // AgentInfoObserver.
        mViewModel.hasPurchased.observe(viewLifecycleOwner,GroupCodeVisibilityObserver(this))
        mViewModel.billingConfig.observe(this, AgentInfoObserver(this))
        //小米渠道需要显示
        if(LingoSkillApplication.getAppSettings().channelName == "xiaomi") {
            // ll_mi_agent is visible only when the app settings' channel name equals the literal
            // checked above; every other channel hides it.
            ll_mi_agent.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(ll_mi_agent, View.VISIBLE)
        } else {
            ll_mi_agent.visibility = View.GONE
            VdsAgent.onSetViewVisibility(ll_mi_agent, View.GONE)
        }


        // The info text opens SubscriptionActivity directly, without going through
        // MeClickListener.
        tv_info.setOnClickListener(object : View.OnClickListener{
            @Instrumented
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                val context = requireContext()
                context.startActivity(Intent(context,SubscriptionActivity::class.java))
            }

        })

        // The study-time heading takes the current course language name from LanguageUtil as its
        // format argument.
        tv_study_time_title.text = getString(R.string.total_length_of_s_language_learning, LanguageUtil.languageName)

        // With no kf5Token, the iv_dots indicator is hidden. Otherwise a ticket-list request is
        // assembled from an empty ArrayMap and started with c(), and TicketListCallback receives
        // the result together with ticketHelper.
        if (requireEnv().kf5Token == null) {
            iv_dots?.visibility = View.GONE
        } else {
            val params = ArrayMap<String, String>()
            val ticketHelper = d.j.b.d.d.a(baseActivity)
            ticketHelper.b()
            val requestValues = h.a(params)
            val ticketListCase = f.V0()
            ticketListCase.a = requestValues
            ticketListCase.b = TicketListCallback(this, ticketHelper)
            ticketListCase.c()
        }



        // Only users without an account get the helper, which the punch button uses to send them
        // to sign in; onDestroyView releases it.
        if (requireEnv().isUnloginUser()) {
            unloginPrompt = OneKeyLoginHelper(requireActivity() as AppCompatActivity)
        }

        updateAccountPrompt()
        updateStoreDot()

        // Null emissions are skipped. A positive count is shown as its number in tv_unread_msg,
        // while zero or a negative count hides it. onResume calls loadMessageCount on each resume.
        mViewModel.messageCount.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            val count=it
            if(count>0){
                tv_unread_msg.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tv_unread_msg, View.VISIBLE)
                tv_unread_msg.text =  count.toString()
            }else{
                tv_unread_msg.visibility = View.GONE
                VdsAgent.onSetViewVisibility(tv_unread_msg, View.GONE)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the login helper together with the view; it is null for logged-in users, hence
        // the safe call.
        unloginPrompt?.release()
    }

    /**
     * Receives EndIndex events on the main thread, so views can be touched directly. The value
     * selects what to redraw, and values not listed do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Value 3 redraws study progress and the header's account state. For a user without an
        // account, the pro badge is hidden, the name shows the sign-in text and the avatar resets
        // to the default image; otherwise the badge follows isMember().
        when(refreshEvent.value){
            3->{
                updateStudyProgress()
                if (requireEnv().isUnloginUser()) {
                    iv_pro.visibility = View.GONE
                    tv_nick_name!!.text = getString(R.string.sign_in_sign_up)
                    iv_user_header!!.setImageResource(R.drawable.avatars_light)
                } else {
                    if (BillingManager.instance == null) {
                        synchronized(BillingManager::class.java) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                        }
                    }
                    //显示是否是付费用户
                    if(BillingManager.instance!!.isMember()) {
                        iv_pro.visibility = View.VISIBLE
                    }else {
                        iv_pro.visibility = View.GONE
                    }
                }

            }
            // Same as 3 plus an updateAccountPrompt call, so the prompt line under the name
            // changes too.
            4->{
                updateStudyProgress()
                updateAccountPrompt()
                if (requireEnv().isUnloginUser()) {
                    iv_pro.visibility = View.GONE
                    tv_nick_name!!.text = getString(R.string.sign_in_sign_up)
                    iv_user_header!!.setImageResource(R.drawable.avatars_light)
                } else {
                    if (BillingManager.instance == null) {
                        synchronized(BillingManager::class.java) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager()
                            }
                        }
                    }
                    //显示是否是付费用户
                    if(BillingManager.instance!!.isMember()) {
                        iv_pro.visibility = View.VISIBLE
                    }else {
                        iv_pro.visibility = View.GONE
                    }

                }

            }
            // 6 redraws only the name and prompt; 7 only reloads the avatar.
            6->{
                updateNickName()
            }
            7->{
                loadUserAvatar()
            }
            8->{
                rootView as ViewGroup?
            }
        }
    }

    /**
     * The nickname is refreshed only while the view exists. The message count is requested on
     * every resume and shown through the messageCount observer set up in initViews.
     */
    override fun onResume() {
        super.onResume()
        if (tv_nick_name != null)
            updateNickName()
        mViewModel.loadMessageCount()
    }

    /**
     * Checks run in order and the first match wins: no account, then empty phone, then empty
     * wechatNickName. For example, a signed-in user with a phone but no wechatNickName gets the
     * third text.
     */
    fun updateAccountPrompt() {
        if (requireEnv().isUnloginUser()) {
            tv_account_prompt.text = "体验更多精彩功能"
        } else if (requireEnv().phone.isNullOrEmpty()) {
            tv_account_prompt.text = "绑定手机，登录更安全"
        } else if (requireEnv().wechatNickName.isNullOrEmpty()) {
            tv_account_prompt.text = "绑定微信，登录更便捷"
        } else {
            tv_account_prompt.text = "查看个人资料"
        }
    }

    /**
     * Also redraws the account prompt, so callers that refresh the name get both lines in step.
     */
    fun updateNickName() {
        updateAccountPrompt()
        if (requireEnv().isUnloginUser()) {
            tv_nick_name.text = getString(R.string.sign_in_sign_up)
        } else {
            tv_nick_name.text = requireEnv().nickName
        }
    }

    /**
     * Shows today's study time, and for members only, the count of days from
     * getUniqueContinueDays. For non-members, tv_punch_info keeps whatever it held.
     */
    fun updatePunchInfo() {

        // Only the first occurrence of each two-character unit word is shrunk to 0.54 and greyed.
        // Both the minute and hour words are checked, so text containing both gets both styled,
        // and text with neither stays plain. updateStudyProgress repeats this styling for the
        // total.
        val ss = SpannableString(CommonUtils.formatStudyTime(AchievementStats.getTodayDailyTotal()))

        if (ss.indexOf("分钟") != -1) {
            ss.setSpan(
                RelativeSizeSpan(0.54f), ss.indexOf("分钟")
                , ss.indexOf("分钟") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#545454")), ss.indexOf("分钟")
                , ss.indexOf("分钟") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (ss.indexOf("小时") != -1) {
            ss.setSpan(
                RelativeSizeSpan(0.54f), ss.indexOf("小时")
                , ss.indexOf("小时") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#545454")), ss.indexOf("小时")
                , ss.indexOf("小时") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv_punch_count.text = ss
        tv_punch_title.text = getString(R.string.s_today_learning_time, LanguageUtil.languageName)


        // The text is built from the list size; for example, 12 entries give 累计打卡12天.
        if (BillingManager.instance == null) {
            synchronized(BillingManager::class.java) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
            }
        }
        if (BillingManager.instance!!.isMember()){
            val uniqueContinueDays = AchievementStats.getUniqueContinueDays()
            tv_punch_info.text ="累计打卡" + uniqueContinueDays.size.toString() + "天"
        }

    }

    /**
     * When the fragment becomes visible, the scroll view jumps to the top and the name is
     * refreshed. Both null checks cover calls that arrive while no view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) return

        if (scroll_view != null)
            scroll_view!!.scrollTo(0, 0)

        if (tv_nick_name != null)
            updateNickName()
    }

    /**
     * Created on the first punch click and reused for later ones.
     */
    private var punchHelper: PunchInSharePopup? = null
    /**
     * Recreated by every updateWeekPunch call for members and left untouched for non-members. The
     * subscription at the end of updateWeekPunch uses the instance set earlier in that same call.
     */
    private var weeksAdapter: WeeksHistoryAdapter? = null
    /**
     * Backing list for weeksAdapter. It is only cleared and refilled inside the subscribe
     * callback, after the diff against the new list has been computed.
     */
    private val historyDays = ArrayList<HistoryDay>()

    /**
     * For non-members, hides the week strip and punch button and stops. For members, rebuilds the
     * adapter, sets the punch button state for today, wires its click and loads the week history
     * on an io thread.
     */
    @SuppressLint("SimpleDateFormat")
    fun updateWeekPunch(achievement: Achievement) {
        if (BillingManager.instance == null) {
            synchronized(BillingManager::class.java) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
            }
        }
        if (!BillingManager.instance!!.isMember()) {
            ll_week_parent.visibility = View.GONE
            VdsAgent.onSetViewVisibility(ll_week_parent, View.GONE)
            btn_punch.visibility = View.GONE
            VdsAgent.onSetViewVisibility(btn_punch, View.GONE)
            return
        }

        // historyDays is passed in cast to MutableList<Any>, and the diff dispatch below notifies
        // this adapter after that list changes.
        weeksAdapter = WeeksHistoryAdapter(R.layout.include_week_time_item, historyDays as MutableList<Any>)
        // The third argument reverses the layout, so the first item of historyDays is drawn at the
        // end of the horizontal strip.
        recycler_weeks.layoutManager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, true)
        recycler_weeks.adapter = weeksAdapter

        ll_week_parent.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(ll_week_parent, View.VISIBLE)
        btn_punch.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(btn_punch, View.VISIBLE)
        // Today's key is the date formatted as yyyyMMdd, passed through toInt and back to a
        // string, then looked up in getUniqueContinueDays.
        val totalTime: Long = AchievementStats.getTodayDailyTotal()
        val days = AchievementStats.getUniqueContinueDays()
        // If today is already punched, the button shows the done text with the clicked background
        // and stays enabled. A tap then skips saving when continuedays already holds today and
        // shows the share popup again. If not, the button is enabled with the accent background
        // only when today's total is at least 1200, so 1199 leaves it disabled.
        if (days.contains(SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time).toInt().toString())) {
            btn_punch.setBackgroundResource(R.drawable.bg_header_view_learn_fragment_btn_clicked)
            btn_punch.text = getString(R.string.today_has_punched)
            btn_punch.isEnabled = true
        } else {
            btn_punch.text = getString(R.string.today_punch)
            btn_punch.setBackgroundResource(if (totalTime >= 1200) R.drawable.bg_accent_btn_grident else R.drawable.bg_header_view_learn_fragment_btn_disable)
            btn_punch.isEnabled = totalTime >= 1200
        }

        btn_punch.setOnClickListener(object : View.OnClickListener{
            @Instrumented
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                // A user without an account is sent to login with LoginLayoutStyle.FULL_PORT after
                // isFromPunch is cleared, and nothing is recorded.
                if (requireEnv().isUnloginUser()) {
                    LingoSkillApplication.isFromPunch = false
                    unloginPrompt?.startAuth(LoginLayoutStyle.FULL_PORT)
                    return
                }
                // 今天尚未打卡时记录打卡日期
                if (TextUtils.isEmpty(achievement.continuedays) ||
                    !achievement.continuedays.contains(SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time).toInt().toString())) {
                    // Today's key is appended with a trailing semicolon, so continuedays grows as
                    // "k1;k2;". The check above is a plain substring test. The achievement is
                    // saved through the lazily created AchievementManager only when a key was
                    // added.
                    achievement.continuedays = achievement.continuedays.orEmpty() + SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time).toInt().toString() + ";"
                    if (AchievementManager.instance == null) {
                        synchronized(AchievementManager::class.java) {
                            if (AchievementManager.instance == null) {
                                AchievementManager.instance = AchievementManager()
                            }
                        }
                    }
                    AchievementManager.instance!!.saveAchievement(achievement)
                }

                // After saving, the punch text is redrawn and the share popup is shown for this
                // achievement. updateWeekPunch then runs again to rebuild the strip and button,
                // and an analytics event is logged last.
                updatePunchInfo()
                if (punchHelper == null) punchHelper = PunchInSharePopup(baseActivity!!)
                punchHelper!!.show(achievement)

                updateWeekPunch(achievement)

                MobclickAgent.onEvent(requireContext(),"PunchIn")
            }
        })
        updatePunchInfo()

        // buildStudyHistory runs on an io thread and its result is applied on the main thread,
        // with errors only printed. Only the list of the pair is used. The diff is computed before
        // historyDays is replaced, because it compares the old contents against the new ones.
        Observable.fromCallable(PunchDaysLoader)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (first, _) ->
                    val result = DiffUtil.calculateDiff(HistoryDiffCallback(historyDays, first), true)
                    // Clearing and refilling keeps the same list object the adapter was given, so
                    // the dispatched diff describes what changed in it.
                    historyDays.clear()
                    historyDays.addAll(first)
                    result.dispatchUpdatesTo(AdapterListUpdateCallback(weeksAdapter!!))
                }, Throwable::printStackTrace)
    }

    /**
     * The store dot stays visible until hasClickedStore is set; this method only reads the flag.
     */
    fun updateStoreDot() {
        if (requireEnv().hasClickedStore) {
            iv_dots_store.visibility = View.GONE
        } else {
            iv_dots_store.visibility = View.VISIBLE
        }
    }

    /**
     * Redraws total study time and unit progress for the current achievement. Through
     * updatePunchInfo and updateWeekPunch, it also redraws the punch section.
     */
    fun updateStudyProgress() {

        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        // Read once and reused for the unit progress and the week strip.
        val curAchievement = AchievementManager.instance!!.currentAchievement
        updatePunchInfo()
        val ss = SpannableString(CommonUtils.formatStudyTime(AchievementStats.getTotalDailyCount()))

        if (ss.indexOf("分钟") != -1) {
            ss.setSpan(
                RelativeSizeSpan(0.54f), ss.indexOf("分钟")
                , ss.indexOf("分钟") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#545454")), ss.indexOf("分钟")
                , ss.indexOf("分钟") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (ss.indexOf("小时") != -1) {
            ss.setSpan(
                RelativeSizeSpan(0.54f), ss.indexOf("小时")
                , ss.indexOf("小时") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#545454")), ss.indexOf("小时")
                , ss.indexOf("小时") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv_study_time.text = ss


        // main is split on colons with trailing empty pieces dropped, and the second piece minus
        // one becomes progress; for example, "x:5" gives 4. A main with fewer than two pieces
        // throws at the index below.
        val spStrings = curAchievement.main.split(":").dropLastWhile { it.isEmpty() }
        val realDays = spStrings.toTypedArray()

        var progress = realDays[1].toInt() - 1
        var total = 0
        // total becomes the sortIndex of the last unit, scanning from the end, whose sortIndex is
        // positive. For example, sort indexes 1 to 12 followed by a 0 give 12. Any failure while
        // loading leaves total at 0.
        try {
            val unitList = CourseLoader.getLevel(LanguageUtil.getLanguageGroup().toLong()).unitList
            val unitIds = parseLongArray(unitList)
            for (i in unitIds.indices.reversed()) {
                val cu = CourseLoader.loadUnit(unitIds[i], false)!!
                if (cu.sortIndex > 0) {
                    total = cu.sortIndex
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Progress is capped at total, so after a failed load (total 0) the text reads 0/0.
        if (progress > total) progress = total

        // Builds text such as "4/12 单元" and styles the unit word like the time strings. The word
        // is always present, so indexOf cannot return -1 here.
        val ss1 = SpannableString(progress.toString() + "/" + total.toString() + " 单元")
        ss1.setSpan(
            RelativeSizeSpan(0.54f), ss1.indexOf("单元")
            , ss1.indexOf("单元") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss1.setSpan(
            ForegroundColorSpan(Color.parseColor("#545454")), ss1.indexOf("单元")
            , ss1.indexOf("单元") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_progress.text = ss1
        // Runs the week strip last, which rebuilds its adapter and starts a new history load each
        // time study progress is refreshed.
        updateWeekPunch(curAchievement)
    }

    /**
     * Does nothing for users without an account and keeps the current image when userPicName is
     * null. Otherwise it loads the picture with Glide cropped to a circle, showing the default
     * avatar while loading.
     */
    fun loadUserAvatar() {
        if (requireEnv().isUnloginUser()) return

        if (requireEnv().userPicName != null) {
            val options = RequestOptions()
                    .placeholder(R.drawable.avatars_light)
                    .transform(GlideCircleTransform())
            Glide.with(requireContext())
                    .load(requireEnv().userPicName)
                    .apply(options)
                    .into(iv_user_header)
        }

    }

    /**
     * Stateless Callable wrapping buildStudyHistory so it can be given to Observable.fromCallable
     * and run on a background thread.
     */
    private object PunchDaysLoader : Callable<Pair<List<HistoryDay>, Int>> {
        override fun call(): Pair<List<HistoryDay>, Int> {
            return buildStudyHistory()
        }

    }

    /**
     * Click types passed to MeClickListener; all the CLICK_ values listed differ from one another.
     */
    companion object {
        const val CLICK_TYPE_USER_INFO = 7
        const val CLICK_SUBSCRIPTION = 2

        const val CLICK_L_LAN = 11
        const val CLICK_L_LEARN_SETTING = 12
        const val CLICK_OFFLINE_SETTING = 13
        const val CLICK_L_SYNC = 0

        const val CLICK_RATE = 14
        const val CLICK_REMINDERS = 16
        const val CLICK_LIKE_US = 15
        const val CLICK_UPDATE_LESSON = 17
        const val CLICK_FEEDBACK = 5

        const val CLICK_ABOUT = 6

        const val CLICK_INVITE = 1

        const val CLICK_USER_ADDRESS = 3
        const val CLICK_RESET_PROGRESS = 4

        const val CLICK_MY_MEDAL = 10

        const val CLICK_STORE = 8

        const val CLICK_MI_AGENT = 9


        val DEFAULT_FLAG = 0

        //提示该功能需要会员
        @JvmStatic
        fun showMemberDialog(fragment:MeFragment){
            // Asks the user to become a member: OK goes to SubscribeDialogClickListener with this
            // fragment, and cancel goes to DismissDialogClickListener. It needs baseActivity to be
            // non-null.
            val builder = MaterialDialog.Builder(fragment.baseActivity!!)
            builder.content(fragment.getString(R.string.this_feature_is_a_member_feature_immediately_become_a_member))
            builder.positiveText(R.string.ok)
            val dialogBuilder = builder.negativeText(R.string.cancel)

            dialogBuilder.onPositive(SubscribeDialogClickListener(fragment))
            dialogBuilder.onNegative(DismissDialogClickListener)

            dialogBuilder.show()
        }
       @JvmStatic
        fun loadHistory(fragment:MeFragment){
            // Runs InitCachesCallable on an io thread and hands a successful result to
            // SuccessToastConsumer on the main thread; errors are only printed.
            Observable.fromCallable(InitCachesCallable)
                    .compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SuccessToastConsumer(fragment), Throwable::printStackTrace)

        }


    }

}
