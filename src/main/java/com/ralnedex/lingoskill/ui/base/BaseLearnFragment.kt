/*
 * Shows the learning home screen: a two-column staggered grid of course units, a language title, a
 * sale banner and ad image driven by remote config, an unread-message badge, and entry points to
 * customer service and sharing. initViews wires the presenter, adapter and view-model observers,
 * then asks the presenter for units; the presenter answers through showUnits, which refills the
 * shared units list and scrolls to the last entered unit. openUnitEntry and openLessonTest launch
 * the unit's screen and both record the unit id through updateCurrentUnit, which is what the next
 * showUnits scrolls back to. EventBus events refresh unit state or move the visible unit-name
 * label, and remote config is fetched again on every onResume.
 */
package com.ralnedex.lingoskill.ui.base

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.growingio.android.sdk.utils.ThreadUtils
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableIndexActivity
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.deskill.ui.learn.DESyllableIntroductionActivity
import com.ralnedex.lingoskill.englishskill.ui.learn.ENSyllableIntroductionActivity
import com.ralnedex.lingoskill.espanskill.ui.learn.ESSyllableIntroductionActivity
import com.ralnedex.lingoskill.franchskill.ui.learn.FRSyllableIntroductionActivity2
import com.ralnedex.lingoskill.itskill.ui.learn.ITSyllableIntroductionActivity
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIndexActivity
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIndexActivity
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.ptskill.ui.syllable.PTSyllableIntroductionActivity
import com.ralnedex.lingoskill.obdetix.ui.learn.RUSyllableIndexActivity
import com.ralnedex.lingoskill.ui.learn.LessonIndexActivity
import com.ralnedex.lingoskill.ui.learn.LessonTestOutActivity
import com.ralnedex.lingoskill.ui.learn.adapter.BaseLearnUnitAdapter
import com.umeng.analytics.MobclickAgent
import app.learn.presenter.exam.UnitPresenter
import app.learn.presenter.exam.UnitView
import app.ui.learn.value.EndIndex
import app.lesson.test.presenter.UnitPresenterImpl
import app.util.InviteSharePopup
import app.util.OneKeyLoginHelper
import app.util.LanguageUtil
import app.util.parseLongArray
import app.util.VisibilityConsumer
import app.util.SaleTitleConsumer
import app.util.SubscriptionClickListener
import app.util.CountTimeConsumer
import app.login.config.LoginLayoutStyle
import app.base.rx.UiUtils
import app.billing.remoteconfig.RemoteConfigViewModel
import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.support.AccountSync
import kotlinx.android.synthetic.main.fragment_learn.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BaseLearnFragment : BaseFragmentWithPresenter<UnitPresenter>(), UnitView {
    companion object {
        const val initialPosition = 0
    }

    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance; it
     * must be assigned in initViews before onResume reads it.
     */
    lateinit var mViewModel: RemoteConfigViewModel
    /**
     * The adapter holds this same list, so showUnits mutates it in place rather than replacing it,
     * and the adapter sees the new contents after notifyDataSetChanged.
     */
    private val units = mutableListOf<Unit>()
    private var adapter: BaseLearnUnitAdapter? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var popupHelper: OneKeyLoginHelper? = null

    override fun setPresenter(presenter: UnitPresenter) {
        this.presenter = presenter
    }

    @SuppressLint("SimpleDateFormat")
    override fun initViews(bundle: Bundle?) {
        mViewModel = ViewModelProvider(requireActivity()).get(RemoteConfigViewModel::class.java)
        // The instance is not stored here; the presenter!! read below depends on setPresenter
        // having been called by this point.
        UnitPresenterImpl(this)
        adapter = BaseLearnUnitAdapter(units, this, mViewModel)
        // Two columns; the scroll arithmetic in showUnits assumes two units per row.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler_view.layoutManager = layoutManager
        // Bound before loadUnits so that showUnits always finds a non-null adapter to notify.
        adapter!!.bindToRecyclerView(recycler_view)
        recycler_view.addItemDecoration(UnitSpacingDecoration())

        presenter!!.loadUnits()

        // Appends the language group as a digit, so group 2 gives "<name>・2"; any other group
        // leaves the title ending in the separator.
        tv_title.text = getString(R.string.deer_speak_s, LanguageUtil.languageName) + "・" +
                when (LanguageUtil.getLanguageGroup()) {
                    1 -> "1"
                    2 -> "2"
                    3 -> "3"
                    else -> ""
                }

        toolbar.setOnClickListener { openCustomerService() }
        iv_share.setOnClickListener {
            InviteSharePopup(baseActivity!!, 0).show()
        }
        // Tied to the view lifecycle, so this observer stops with the view; a null config changes
        // nothing.
        mViewModel.billingConfig.observe(viewLifecycleOwner, Observer<BillingPageConfig> { config ->
            with(this) {
                if (config != null) {
                    // The orientation comes from a string resource, so the configuration qualifier
                    // decides between the landscape and portrait image fields.
                    val isLandscape = getString(R.string.device_oritation) == "land"
                    if (isLandscape) {
                        // takeIf keeps the URL only when it is empty; let then sets the bundled
                        // drawable and yields a non-null Unit, so the elvis branch is skipped. A
                        // non-empty URL makes takeIf return null, and Glide loads that URL
                        // instead.
                        config.mainBtmCardPadLandPicUrl.takeIf { it.isEmpty() }
                            ?.let {
                                ad_banner.setImageResource(R.drawable.pad_land_summer)
                            }
                            ?: Glide.with(requireContext()).load(config.mainBtmCardPadLandPicUrl).into(ad_banner)
                    } else {
                        config.mainBtmCardPicUrl.takeIf { it.isEmpty() }
                            ?.let {
                                ad_banner.setImageResource(R.drawable.adbanner1)
                            }
                            ?: Glide.with(requireContext()).load(config.mainBtmCardPicUrl).into(ad_banner)
                    }
                    // An empty colour string leaves the banner colour unchanged; a string
                    // Color.parseColor cannot read throws, and the catch keeps the previous
                    // colour.
                    config.billingPage.colorAccent.takeIf { it.isNotEmpty() }?.let {
                        try {
                            ll_prompt_sale.setBackgroundColor(Color.parseColor(it))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
        if (requireEnv().isUnloginUser()) {
            if (BillingManager.getInstance().isMember) {
                card_sale.visibility = View.GONE
            } else {
                card_sale.visibility = View.GONE
            }
        }

        // Sale banner: visibility, title, click and countdown
        val titleBar: View = ll_prompt_sale
        val context = requireContext()
        val tvPromptSaleTitle = titleBar.findViewById<TextView>(R.id.tv_prompt_sale_title)
        val tvCountTime = titleBar.findViewById<TextView>(R.id.tv_count_time)
        // The banner shows or hides with canEnterUnit, its title follows billingConfig, and the
        // countdown text follows countdownDisplay.
        mViewModel.canEnterUnit.observe(this, VisibilityConsumer(titleBar))
        mViewModel.billingConfig.observe(this, SaleTitleConsumer(tvPromptSaleTitle))
        titleBar.setOnClickListener(SubscriptionClickListener("ClickTopBannerFromHome", context))
        mViewModel.countdownDisplay.observe(this, CountTimeConsumer(tvCountTime))

        fl_agent.setOnClickListener { openCustomerService() }

        // Created per view and released in onDestroyView.
        popupHelper = OneKeyLoginHelper(requireActivity() as AppCompatActivity)
        // A null count is ignored; a positive count shows the badge with the number, and zero or
        // below hides it.
        mViewModel.messageCount.observe(this, Observer {
            if (it != null) {
                if (it > 0) {
                    tv_unread_msg.visibility = View.VISIBLE
                    tv_unread_msg.text = it.toString()
                } else {
                    tv_unread_msg.visibility = View.GONE
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the helper created in initViews.
        popupHelper?.release()
    }

    /**
     * Runs on the main thread, so it may touch views directly; any value other than 1, 5 or 21
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        when (refreshEvent.value) {
            1 -> {
                if (adapter != null) {
                    requireEnv().refresh()
                    adapter?.updateUnitState()
                    // Opens the subscription screen only for a logged-in non-member with a pending
                    // request, then clears the flag so it opens once per request.
                    if (!BillingManager.getInstance().isMember && LingoSkillApplication.subscriptionPending && !requireEnv().isUnloginUser()) {
                        val context = requireContext()
                        context.startActivity(Intent(context, SubscriptionActivity::class.java))
                        LingoSkillApplication.subscriptionPending = false
                    }
                }
            }
            5 -> {
                // Hide the name of the previously shown unit and show the current one
                val unitAdapter = adapter!!
                val lastView = unitAdapter.lastUnitView
                // When the previous view differs from the current one, its name label is hidden
                // and the current view becomes the new previous one; the current view's label is
                // then shown. If no previous view is set, only the current label is shown.
                if (lastView != null && lastView != unitAdapter.currentUnitView) {
                    unitAdapter.lastUnitView!!.findViewById<FrameLayout>(R.id.ll_unit_name)?.visibility = View.GONE
                    unitAdapter.lastUnitView = unitAdapter.currentUnitView
                }
                val currentView = unitAdapter.currentUnitView
                if (currentView != null) {
                    currentView.findViewById<FrameLayout>(R.id.ll_unit_name)?.visibility = View.VISIBLE
                }
            }
            21 -> {
                // Refreshes unit state without calling requireEnv().refresh(), unlike value 1.
                adapter?.updateUnitState()
                if (BillingManager.getInstance().isMember) {
                    card_sale.visibility = View.GONE
                } else {
                    card_sale.visibility = View.GONE
                }
            }
            else -> {
            }
        }
    }

    override fun usesEventBus() = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_learn, container, false)

    override fun onResume() {
        super.onResume()
        // Fetches on every resume so the banner image, colours and countdown pick up changed
        // remote values.
        mViewModel.fetchRemoteConfig()
    }

    fun openCustomerService() {
        // A logged-out user gets the one-key login popup instead of the chat, and any pending
        // subscription request is dropped.
        if (LingoSkillApplication.getEnv().isUnloginUser()) {
            LingoSkillApplication.subscriptionPending = false
            popupHelper?.startAuth(LoginLayoutStyle.FULL_PORT)
        } else {
            // Without a kf5Token the user info is requested first; the chat opens only on success,
            // and onError leaves the screen as it is.
            if (requireEnv().kf5Token == null) {
                AccountSync().requestUserInfo(
                    object : AccountSync.ResultListener {
                        override fun onSuccess() {
                            // Moves the activity launch onto the main thread.
                            ThreadUtils.runOnUiThread {
                                startActivity(Intent(requireContext(), KfChatActivity::class.java))
                            }
                        }

                        override fun onError() {
                        }
                    }
                )
            } else {
                startActivity(Intent(requireContext(), KfChatActivity::class.java))
            }
        }
    }

    /**
     * open unit lesson test
     */
    fun openLessonTest(adapter: BaseQuickAdapter<*, *>, position: Int) {
        // getItem is cast to a nullable Unit, and the !! below throws if the position has no item.
        val unit = adapter.getItem(position) as Unit?
        requireEnv().isLessonTestRepeat = false
        requireEnv().updateEntry("isLessonTestRepeat")
        requireEnv().isRepeatRegex = false
        requireEnv().updateEntry("isRepeatRegex")
        val activity = requireActivity()
        val context = baseActivity!!
        // The test starts from the first id in the unit's lesson list, so the list must hold at
        // least one id.
        val lessonId = parseLongArray(unit!!.lessonList)[0]
        val intent = Intent(context, LessonTestOutActivity::class.java)
        intent.putExtra("extra_long", lessonId)
        intent.putExtra("extra_long_2", unit.unitId)
        // Launched from the activity, so the result for request 1007 is delivered to the activity,
        // not to this fragment.
        activity.startActivityForResult(intent, 1007)
        updateCurrentUnit(unit.unitId)
    }

    /**
     * open LessonIndexActivity or specific alphabet activity
     */
    fun openUnitEntry(adapter: BaseQuickAdapter<*, *>, position: Int) {
        (adapter.getItem(position) as Unit?)!!.let { unit ->
            if (unit.unitId == 0.toLong()) {
                // A unit id of 0 marks the alphabet unit, which opens a language-specific syllable
                // screen chosen by keyLanguage.
                MobclickAgent.onEvent(baseActivity, "EnterAlphabet")
                // Several keyLanguage values share one screen; a value not listed starts nothing,
                // yet updateCurrentUnit below still records the unit.
                when (requireEnv().keyLanguage) {
                    1, 12, 19 ->
                        startActivity(
                            Intent(baseActivity, SyllableIndexActivity::class.java)
                        )
                    // specific alphas of Korean
                    2, 13, 20 ->
                        startActivity(
                            Intent(baseActivity, KOSyllableIndexActivity::class.java)
                        )
                    3, 18 ->
                        startActivity(
                            Intent(baseActivity, ENSyllableIntroductionActivity::class.java)
                        )
                    4, 14 ->
                        startActivity(
                            Intent(baseActivity, ESSyllableIntroductionActivity::class.java)
                        )
                    5, 15 ->
                        startActivity(
                            Intent(baseActivity, FRSyllableIntroductionActivity2::class.java)
                        )
                    6, 16 ->
                        startActivity(
                            Intent(baseActivity, DESyllableIntroductionActivity::class.java)
                        )
                    8, 17 ->
                        startActivity(
                            Intent(baseActivity, PTSyllableIntroductionActivity::class.java)
                        )
                    21, 22 ->
                        startActivity(
                            Intent(baseActivity, RUSyllableIndexActivity::class.java)
                        )
                    23, 24 ->
                        startActivity(
                            Intent(baseActivity, ITSyllableIntroductionActivity::class.java)
                        )
                    25, 26 ->
                        startActivity(
                            Intent(baseActivity, ARSyllableIndexActivity::class.java)
                        )
                }
            } else {
                val activity = requireActivity()
                val context = requireContext()
                val intent = Intent(context, LessonIndexActivity::class.java)
                intent.putExtra("extra_long", unit.unitId)
                // Started from the activity with request 100, and the scale transition is applied
                // right after the launch.
                activity.startActivityForResult(intent, 100)
                baseActivity!!.overridePendingTransition(
                    R.anim.anim_activity_scale_in, R.anim.anim_activity_scale_out
                )
            }
            // Runs for both branches, so the grid later scrolls back to this unit.
            updateCurrentUnit(unit.unitId)
        }
    }

    override fun showUnits(unitList: MutableList<Unit>) {
        units.clear()
        units.addAll(unitList)
        // The scroll is posted so that it runs after the grid has laid out the new items.
        adapter!!.notifyDataSetChanged()
        recycler_view.post {
            // The view may be gone by the time the post runs, so the adapter and recycler_view are
            // checked again before use.
            if (adapter == null) return@post
            // Double-checked creation: the singleton is created at most once even if two threads
            // arrive here together.
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            val currentEnteredUnitId = AchievementManager.instance!!.currentAchievement.currentEnteredUnitId
            // Stays 0, the first unit, when no unit matches the stored id.
            var posDesireToShow = 0
            for (unit in unitList) {
                if (unit.unitId == currentEnteredUnitId) {
                    posDesireToShow = unitList.indexOf(unit)
                    break
                }
            }

            if (recycler_view == null) return@post
            // Scroll so that the last entered unit sits near the middle of the screen
            if (posDesireToShow % 2 == 0) {
                val deltaHeight = -(UiUtils.dpToPx(135f) + (posDesireToShow / 2) * UiUtils.dpToPx(180f))
                recycler_view.scrollBy(
                    0,
                    -(UiUtils.screenHeight + UiUtils.dpToPx(180f)) / 2 - deltaHeight
                )
            } else {
                // An odd position is in the right column, so it is raised to the next even number
                // for the row count and uses a 45dp base instead of 135dp. p = 3 becomes 4, and
                // the target is 45 + 2×180 = 405dp.
                posDesireToShow++
                val deltaHeight = -(UiUtils.dpToPx(45f) + (posDesireToShow / 2) * UiUtils.dpToPx(180f))
                recycler_view.scrollBy(
                    0,
                    -(UiUtils.screenHeight + UiUtils.dpToPx(180f)) / 2 - deltaHeight
                )
            }
        }
    }

    fun updateCurrentUnit(currentEnteredUnitId: Long) {
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        // The id is set on the achievement object that currentAchievement returns, and that same
        // object is then saved.
        val achievement = AchievementManager.instance!!.currentAchievement
        achievement.currentEnteredUnitId = currentEnteredUnitId
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        // Persists the achievement so that the entered unit id is available to showUnits the next
        // time the grid loads.
        AchievementManager.instance!!.saveAchievement(achievement)
    }
}
