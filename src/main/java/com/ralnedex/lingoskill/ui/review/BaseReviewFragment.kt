/*
 * Drives the review screen: it shows counts of words, sentences and argent items, animates a
 * flash-card button that fans out card texts, and routes each tap through a login and
 * phone-binding check before opening the matching review activity. The presenter created in
 * initViews pushes data back through the CateView callbacks (showCateCount, showGroupCount,
 * showCateLevel, showTags), which store counts and texts in fields and install click listeners.
 * onResume and onPause, also triggered by setUserVisibleHint, start and stop the animations. All
 * view access goes through findCachedView, whose cache is emptied when the view is destroyed.
 */
package com.ralnedex.lingoskill.ui.review

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R.id
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.ralnedex.lingoskill.ui.base.BindPhoneActivity
import com.ralnedex.lingoskill.widget.BrainWaveView
import unnamed.OpenAppClickListener

import app.ui.learn.value.EndIndex
import app.review.cate.contract.CateView
import app.review.cate.contract.LoadingView
import app.review.callbacks.FlashCardAnimationRunnable
import app.util.CountTimeConsumer
import app.util.OneKeyLoginHelper
import app.util.SaleTitleConsumer
import app.util.SubscriptionClickListener
import app.util.VisibilityConsumer
import app.login.config.LoginLayoutStyle
import app.billing.remoteconfig.RemoteConfigViewModel
import app.achievement.BillingManager
import app.review.finish.ReviewWordPresenter

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BaseReviewFragment : BaseFragmentWithPresenter<LoadingView>(), CateView {
    /**
     * Plays the button rotation and brain pulse together; built in initViews, started once card
     * texts are laid out, and stopped in onPause.
     */
    var animatorSet: AnimatorSet? = null
    /**
     * Reset to 0 whenever the card views are reset, so each animation pass starts from the first
     * card.
     */
    var animationIndex = 0
    /**
     * Null until showTags runs; onResume uses null to mean no tags have arrived yet.
     */
    var cardTexts: Array<String>? = null
    /**
     * The three counts are summed by the flash-card click: for example 0 words, 0 argent and 3
     * sentences gives 3, which opens the index screen rather than the empty screen.
     */
    var wordCount = 0
    var argentCount = 0
    var sentenceCount = 0

    lateinit var mViewModel: RemoteConfigViewModel
    var bottomDialogHelper: OneKeyLoginHelper? = null

    override fun setPresenter(presenter: LoadingView) {
        this.presenter = presenter
    }

    /**
     * Must run with the view already inflated, because every findCachedView call here depends on
     * it.
     */
    override fun initViews(savedInstanceState: Bundle?) {

        mViewModel = ViewModelProvider(requireActivity()).get(RemoteConfigViewModel::class.java)
        bottomDialogHelper = OneKeyLoginHelper(requireActivity() as AppCompatActivity)

        // presenter!! on the next line requires setPresenter to have been called, so constructing
        // ReviewWordPresenter must assign it.
        ReviewWordPresenter(this)
        presenter!!.showLoading()
        val list = ArrayList<Animator>()
        // One full turn every 10 seconds, repeated forever at constant speed.
        val flash_card_go_btnAnim = ObjectAnimator.ofFloat(findCachedView(R.id.flash_card_go_btn), "rotation", 0f, 360f).setDuration(10000)
        flash_card_go_btnAnim.repeatCount = ValueAnimator.INFINITE
        flash_card_go_btnAnim.interpolator = LinearInterpolator()
        val brainAnim = ObjectAnimator.ofPropertyValuesHolder(
                findCachedView(R.id.iv_brain),
                PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f)).setDuration(1800)
        brainAnim.repeatCount = ValueAnimator.INFINITE
        // REVERSE makes the 1.8-second grow to 1.1x shrink back, so one full pulse takes 3.6
        // seconds.
        brainAnim.repeatMode = ValueAnimator.REVERSE
        brainAnim.interpolator = LinearInterpolator()
        list.add(flash_card_go_btnAnim)
        list.add(brainAnim)

        animatorSet = AnimatorSet()
        animatorSet!!.playTogether(list)
        (findCachedView(R.id.frame_click) as FrameLayout).setOnClickListener {
            // Same gate as every review entry: users who are not logged in get the bottom login
            // dialog, and logged-in users with no phone who are not members are sent to bind a
            // phone; only the rest continue.
            if (requireEnv().isUnloginUser) {
                showBottomDialog()
                return@setOnClickListener
            } else {
                val phone = requireEnv().phone
                if (phone.isNullOrEmpty() && !billingManager.isMember()) {
                    openBindPhone()
                    return@setOnClickListener
                }
            }
            if (wordCount + argentCount + sentenceCount > 0) {
                // Launched from the activity with request code 100, so the activity rather than
                // this fragment receives the result.
                requireActivity().startActivityForResult(Intent(requireContext(), FlashCardIndexActivity::class.java), 100)
                baseActivity?.overridePendingTransition(R.anim.anim_activity_scale_in, R.anim.anim_activity_scale_out)
            } else {
                // An empty total passes -1, whereas the word and sentence empty screens pass 0 and
                // 1.
                startActivity(BaseReviewEmptyActivity.createIntent(requireContext(), -1))
            }
        }
        (findCachedView(R.id.brain_wave_view) as BrainWaveView).start()

        //推荐应用
        (findCachedView(R.id.ll_deerplus_cards) as LinearLayout).setOnClickListener(OpenAppClickListener(0, this))
        (findCachedView(R.id.ll_dianshu_recom) as LinearLayout).setOnClickListener(OpenAppClickListener(1, this))
        val recomLayout = findCachedView(R.id.ll_dianshu_recom) as LinearLayout
        // The second recommendation row is wired above but then hidden; VdsAgent is told about the
        // visibility change separately.
        recomLayout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(recomLayout, View.GONE)

        mViewModel.run {
            val promptSaleContainer = findCachedView(R.id.ll_prompt_sale) as LinearLayout
            val promptSaleTitleTv = promptSaleContainer.findViewById<TextView>(R.id.tv_prompt_sale_title)
            val promptSaleCountTimeTv = promptSaleContainer.findViewById<TextView>(R.id.tv_count_time)
            // The banner shows only when canEnterUnit allows it, and its title and countdown
            // update from the view model's live data for as long as this fragment's lifecycle
            // lasts.
            canEnterUnit.observe(this@BaseReviewFragment, VisibilityConsumer(promptSaleContainer))
            billingConfig.observe(this@BaseReviewFragment, SaleTitleConsumer(promptSaleTitleTv))
            promptSaleContainer.setOnClickListener(SubscriptionClickListener("ClickTopBannerFromReview", requireContext()))
            countdownDisplay.observe(this@BaseReviewFragment, CountTimeConsumer(promptSaleCountTimeTv))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (findCachedView(R.id.brain_wave_view) as? BrainWaveView)?.stopImmediately()
        (findCachedView(R.id.brain_wave_view) as? BrainWaveView)?.destroy()
        bottomDialogHelper?.release()
        onViewCleared()
    }

    override fun onPause() {
        super.onPause()
        // Stops whatever the last showTags subscription was doing, so no card work continues while
        // paused.
        disposable?.run {
            if (!isDisposed)
                dispose()
        }
        // The card reset is skipped when the layout has no button, for example once the view is
        // gone.
        if (findCachedView(R.id.flash_card_go_btn) != null) {
            resetCardViews()
        }
        animationIndex = 0
        animatorSet?.run {
            // Listeners are removed before end() so finishing the set fires no end callbacks.
            removeAllListeners()
            end()
            cancel()
        }
        (findCachedView(R.id.brain_wave_view) as? BrainWaveView)?.stopImmediately()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Only value 2 reacts; showing and then hiding the loading state refreshes the presenter's
        // data.
        if (refreshEvent.value == 2) {
            presenter?.showLoading()
            presenter?.hideLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped for a fragment that is resumed but not visible to the user; setUserVisibleHint
        // calls this again once it becomes visible.
        if (userVisibleHint) {
            if (cardTexts == null) {
                presenter!!.hideLoading()
            } else {
                (findCachedView(R.id.flash_card_go_btn) as ImageView).post(object : Runnable {
                    override fun run() {
                        val location = IntArray(2)
                        if (findCachedView(R.id.flash_card_go_btn) == null)
                            return
                        (findCachedView(R.id.flash_card_go_btn) as ImageView).getLocationOnScreen(location)
                        // The screen location just read is overwritten: x is the button's x in its
                        // parent, and y adds the parent's y to the button's y, giving coordinates
                        // relative to the grandparent.
                        location[0] = (findCachedView(R.id.flash_card_go_btn) as ImageView).x.toInt()
                        location[1] = ((findCachedView(R.id.flash_card_go_btn) as ImageView).y + ((findCachedView(R.id.flash_card_go_btn) as ImageView).parent as FrameLayout).y).toInt()
                        resetCardViews()
                        (findCachedView(R.id.frame_text_parent) as FrameLayout).post(FlashCardAnimationRunnable(this@BaseReviewFragment, location))
                        animatorSet?.run {
                            if (!isRunning)
                                start()
                        }
                    }
                })
            }
        }
    }

    /**
     * Returns every card TextView to its starting state: no offset, normal scale and invisible,
     * ready for FlashCardAnimationRunnable to animate it again.
     */
    fun resetCardViews() {
        animationIndex = 0
        for (i in 0 until (findCachedView(R.id.frame_text_parent) as FrameLayout).childCount) {
            (findCachedView(R.id.frame_text_parent) as FrameLayout).getChildAt(i).run {
                clearAnimation()
                translationX = 0f
                translationY = 0f
                scaleX = 1f
                scaleY = 1f
                visibility = View.INVISIBLE
                VdsAgent.onSetViewVisibility(this, View.INVISIBLE)
            }
        }
    }

    /**
     * Turns visibility changes into the fragment's own onResume and onPause, so pager-style
     * showing and hiding starts and stops the animations; becoming visible before resume does
     * nothing here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            onResume()
        } else if (!isVisibleToUser) {
            onPause()
        }
    }

    /**
     * Each call replaces the click listener; unlike the other counts, the argent entry opens
     * training even when the count is 0.
     */
    override fun showCateLevel(count: Int) {
        argentCount = count
        (findCachedView(R.id.tv_argent_count) as TextView).text = "$argentCount"
        (findCachedView(R.id.ll_argent) as LinearLayout).setOnClickListener {
            if (requireEnv().isUnloginUser) {
                showBottomDialog()
                return@setOnClickListener
            } else {
                val phone = requireEnv().phone
                if (phone.isNullOrEmpty() && !billingManager.isMember()) {
                    openBindPhone()
                    return@setOnClickListener
                }
            }
            requireActivity().startActivityForResult(Intent(requireContext(), ArgentTrainingActivity::class.java).apply {
                // -1 is passed as the int extra, and request code 1004 matches the word and
                // sentence screens.
                putExtra("extra_int", -1)
            }, 1004)
        }
    }

    private fun showBottomDialog() {
        // Does nothing when the helper is null.
        bottomDialogHelper?.run {
            startAuth(LoginLayoutStyle.DIALOG_BOTTOM)
        }
    }

    /**
     * The listener captures this call's count, so a later call with a new count installs a new
     * listener; category 1 is used for sentences.
     */
    override fun showGroupCount(count: Int) {
        sentenceCount = count
        (findCachedView(R.id.tv_sent_count) as TextView).text = "$count"
        (findCachedView(R.id.rl_sentence) as LinearLayout).setOnClickListener {
            if (requireEnv().isUnloginUser) {
                showBottomDialog()
                return@setOnClickListener
            } else {
                val phone = requireEnv().phone
                if (phone.isNullOrEmpty() && !billingManager.isMember()) {
                    openBindPhone()
                    return@setOnClickListener
                }
            }
            if (count > 0) {
                requireActivity().startActivityForResult(BaseReviewCateActivity.start(baseActivity!!, 1), 1004)
            } else {
                startActivity(BaseReviewEmptyActivity.createIntent(baseActivity!!, 1))
            }
        }
    }

    /**
     * Same flow as showGroupCount, using category 0 for words.
     */
    override fun showCateCount(count: Int) {
        wordCount = count
        (findCachedView(R.id.tv_word_count) as TextView).text = "$count"
        (findCachedView(R.id.rl_word) as LinearLayout).setOnClickListener {
            if (requireEnv().isUnloginUser) {
                showBottomDialog()
                return@setOnClickListener
            } else {
                val phone = requireEnv().phone
                if (phone.isNullOrEmpty() && !billingManager.isMember()) {
                    openBindPhone()
                    return@setOnClickListener
                }
            }
            if (count > 0) {
                requireActivity().startActivityForResult(BaseReviewCateActivity.start(baseActivity!!, 0), 1004)
            } else {
                startActivity(BaseReviewEmptyActivity.createIntent(baseActivity!!, 0))
            }
        }
    }

    var disposable: Disposable? = null
    /**
     * Rebuilds the card texts from scratch: earlier work is disposed, the index is reset, and the
     * old TextViews are replaced with one invisible 8sp view per string before the fan-out
     * animation is queued.
     */
    override fun showTags(strings: List<String>) {
        disposable?.run {
            if (!isDisposed)
                dispose()
        }
        animationIndex = 0
        cardTexts = strings.toTypedArray()
        (findCachedView(R.id.flash_card_go_btn) as? ImageView)?.post(object : Runnable {
            override fun run() {
                // The view may be destroyed between posting and running, so the lookup is checked
                // again.
                if (findCachedView(R.id.flash_card_go_btn) == null) {
                    return
                }
                (findCachedView(R.id.frame_text_parent) as? FrameLayout)?.run {
                    removeAllViews()
                    cardTexts?.forEach {
                        val tv = TextView(baseActivity).apply {
                            text = it
                            setTextColor(requireContext().resources.getColor(R.color.colorPrimary))
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                            visibility = View.INVISIBLE
                            VdsAgent.onSetViewVisibility(this, View.INVISIBLE)
                        }
                        addView(tv)
                    }
                }
                val location = IntArray(2)
                (findCachedView(R.id.flash_card_go_btn) as ImageView).getLocationOnScreen(location)
                location[0] = (findCachedView(R.id.flash_card_go_btn) as ImageView).x.toInt()
                location[1] = ((findCachedView(R.id.flash_card_go_btn) as ImageView).y + ((findCachedView(R.id.flash_card_go_btn) as ImageView).parent as FrameLayout).y).toInt()
                resetCardViews()
                (findCachedView(R.id.frame_text_parent) as FrameLayout).post(FlashCardAnimationRunnable(this@BaseReviewFragment, location))
                animatorSet?.run {
                    if (!isRunning)
                        start()
                }
            }
        })
    }

    override fun onViewCleared() {
        // Run from onDestroyView so that a new view hierarchy never receives views cached from the
        // old one.
        viewCache?.clear()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_review, container, false)
    }

    override fun usesEventBus() = true

    var viewCache: HashMap<Int, View>? = null

    /**
     * Looks in the map first, then in the fragment's view, and stores what it finds; it returns
     * null when there is no view, and a null result is looked up again on the next call.
     */
    override fun findCachedView(resId: Int): View? {
        viewCache = viewCache ?: HashMap()
        return viewCache?.get(resId) ?: view?.run {
            findViewById<View>(resId).apply {
                viewCache?.put(resId, this)
            }
        }
    }

    // Shared instance, created on first use
    private val billingManager: BillingManager
        get() {
            // Double-checked locking: the instance is built at most once even when several threads
            // ask at the same time, and later calls skip the lock.
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager(null)
                    }
                }
            }
            return BillingManager.instance!!
        }

    private fun openBindPhone() {
        val intent = Intent(requireContext(), BindPhoneActivity::class.java)
        // The fixed prompt text is handed to the bind-phone screen under the key "extra_string".
        intent.putExtra("extra_string", "完善信息，解锁更多功能")
        startActivity(intent)
    }
}
