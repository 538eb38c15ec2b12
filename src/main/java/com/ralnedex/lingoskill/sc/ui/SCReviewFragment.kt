/*
 * Runs the review tab page: it wires the games and starred-card entries, binds a sale prompt to
 * activity-scoped view models, and runs looping icon animations while the page is resumed. Views
 * are reached through findViewCached, whose map is cleared in onDestroyView. onResume builds the
 * animator set once, restarts it, clears the card frame, posts ReviewFrameInitTask, then counts
 * the starred cards for the current course language. onPause stops all of this. ClickHandler reads
 * the count stored by onResume to pick which screen to open.
 */
package com.ralnedex.lingoskill.sc.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.ScFavNew
import com.ralnedex.lingoskill.`object`.ScFavNewDao
import com.ralnedex.lingoskill.`object`.TravelCategory
import com.ralnedex.lingoskill.ui.review.BaseFlashCardTestActivity
import com.ralnedex.lingoskill.ui.review.BaseReviewEmptyActivity
import app.billing.remoteconfig.AchievementViewModel
import app.billing.remoteconfig.RemoteConfigViewModel
import app.review.anim.ReviewFrameInitTask
import app.review.anim.ReviewViewModelFactory
import app.review.anim.ScrollViewRevealTask
import app.review.anim.StudyViewModelFactory
import app.util.CountTimeConsumer
import app.util.SaleTitleConsumer
import app.util.SubscriptionClickListener
import app.util.VisibilityConsumer
import app.travel.phrase.TravelPhraseHelper
import io.reactivex.disposables.Disposable
import org.greenrobot.greendao.query.QueryBuilder
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class SCReviewFragment : BaseFragment() {

    /**
     * In resetCards every set in this list loses its listeners, is ended and cancelled, and then
     * the list is emptied.
     */
    var animatorSets: ArrayList<AnimatorSet> = arrayListOf()
    var cardIndex = 0
    /**
     * Set true in onResume and false in onPause. onResume checks it before posting the frame init
     * task.
     */
    private var resumed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Disposed in resetCards if it is still live.
     */
    var disposable: Disposable? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Created lazily by findViewCached and cleared in onViewCleared, so it only holds views of the
     * current view hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Both view models are scoped to the host activity, so pages of the same activity share the
     * same instances.
     */
    private val reviewViewModel by activityViewModels<RemoteConfigViewModel> { StudyViewModelFactory() }
    private val studyViewModel by activityViewModels<AchievementViewModel> { ReviewViewModelFactory() }

    /**
     * Set in onResume. ClickHandler kind 1 uses it to choose between the detail screen and the
     * empty screen.
     */
    private var grammarCardCount = 0

    override fun initViews(rootView: Bundle?) {

        // The non-null assertions require the layout to contain both ids. The kind values select
        // the branches in ClickHandler.
        findViewCached(R.id.fl_games)!!.setOnClickListener(ClickHandler(0, this))
        findViewCached(R.id.ll_starred)!!.setOnClickListener(ClickHandler(1, this))

        val promptSale = findViewCached(R.id.ll_prompt_sale) as LinearLayout
        val saleTitleTextView = promptSale.findViewById<TextView>(R.id.tv_prompt_sale_title)
        val countdownTextView = promptSale.findViewById<TextView>(R.id.tv_count_time)

        // The prompt's visibility, title and countdown text each follow one LiveData, observed
        // with the fragment itself as lifecycle owner.
        reviewViewModel.canEnterUnit.observe(this, VisibilityConsumer(promptSale))
        reviewViewModel.billingConfig.observe(this, SaleTitleConsumer(saleTitleTextView))

        promptSale.setOnClickListener(SubscriptionClickListener(null, requireContext()))
        reviewViewModel.countdownDisplay.observe(this, CountTimeConsumer(countdownTextView))

        // reset the scroll view when this page becomes the current one
        reviewViewModel.run {
            // Observed with viewLifecycleOwner, so the observer goes away with the view. Each time
            // this fragment becomes current, the scroll view is hidden, moved down by its own
            // height and scrolled to the top. ScrollViewRevealTask is then posted to the view's
            // message queue.
            currentFragment.observe(viewLifecycleOwner, object : Observer<Fragment?> {
                override fun onChanged(currentFragment: Fragment?) {
                    if (currentFragment !is SCReviewFragment) return
                    (findViewCached(R.id.scroll_view) as ScrollView).visibility = View.INVISIBLE
                    (findViewCached(R.id.scroll_view) as ScrollView).translationY =
                        (findViewCached(R.id.scroll_view) as ScrollView).height.toFloat()
                    (findViewCached(R.id.scroll_view) as ScrollView).scrollTo(0, 0)
                    (findViewCached(R.id.scroll_view) as ScrollView).post(
                        ScrollViewRevealTask(this@SCReviewFragment)
                    )
                }
            })
        }
    }


    /**
     * Disposes any live subscription and returns each card view to an untransformed, hidden state.
     * It then removes all cards and stops the collected animators. Listeners are removed before
     * end() so that ending does not fire their end callbacks.
     */
    private fun resetCards() {
        if (disposable != null && disposable?.isDisposed == false) disposable!!.dispose()
        // The per-child reset only runs when the go button is present. The frame is emptied either
        // way.
        if (findViewCached(R.id.flash_card_go_btn) != null) {
            cardIndex = 0
            for (elements in 0 until (findViewCached(R.id.frame_text_parent) as FrameLayout).childCount) {
                (findViewCached(R.id.frame_text_parent) as FrameLayout).getChildAt(elements).run {
                    clearAnimation()
                    // defaultIndex is 0, so this clears any leftover translation.
                    translationX = defaultIndex.toFloat()
                    translationY = defaultIndex.toFloat()
                    scaleX = 1.0f
                    scaleY = 1.0f
                    visibility = View.INVISIBLE
                }
            }

        }
        (findViewCached(R.id.frame_text_parent) as FrameLayout).removeAllViews()
        cardIndex = 0
        animatorSets.forEach {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        animatorSets.clear()
    }

    /**
     * The flag is cleared first. The looping set is stopped but kept, so onResume restarts the
     * same instance.
     */
    override fun onPause() {
        super.onPause()
        resumed.set(false)
        resetCards()
        animatorSet?.let {
            (it).removeAllListeners()
            (it).end()
            (it).cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed.set(true)
        // Built once per fragment instance. The go button turns a full circle every 10000 ms
        // without end. The brain icon scales to 1.1 and back, taking 1800 ms each way.
        if (animatorSet == null) {
            animatorSet = AnimatorSet().apply {
                val animatorList = arrayListOf<Animator>()
                animatorList.add(
                    ObjectAnimator
                        .ofFloat(findViewCached(R.id.flash_card_go_btn), "rotation", 0f, 360f)
                        .setDuration(10000)
                        .apply {
                            repeatCount = ValueAnimator.INFINITE
                            interpolator = LinearInterpolator()
                        }
                )
                animatorList.add(
                    ObjectAnimator
                        .ofPropertyValuesHolder(
                            findViewCached(R.id.iv_brain),
                            PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.1f)
                        ).apply {
                            duration = 1800
                            repeatCount = ValueAnimator.INFINITE
                            repeatMode = ValueAnimator.REVERSE
                            interpolator = LinearInterpolator()
                        })
                playTogether(animatorList)
            }
        }
        animatorSet?.start()
        // Runs after the animators start, clearing cards left from an earlier visit before the
        // init task is posted.
        resetCards()
        if (resumed.get()) {
            // Posting defers the task until the current resume work has finished on the main
            // thread.
            findViewCached(R.id.frame_text_parent)?.post(
                ReviewFrameInitTask(this)
            )
        }
        // Double-checked creation under the class lock, so concurrent callers create at most one
        // helper.
        if (TravelPhraseHelper.instance == null) {
            synchronized(TravelPhraseHelper::class.java) {
                if (TravelPhraseHelper.instance == null) {
                    TravelPhraseHelper.instance = TravelPhraseHelper()
                }
            }
        }
        val helper = TravelPhraseHelper.instance!!
        // starred grammar cards of the current course language
        val queryBuilder: QueryBuilder<ScFavNew> = helper.daoSession.scFavNewDao.queryBuilder()
        // Several language codes share one id prefix. For example, keyLanguage 13 gives "krcn", so
        // the query matches ids starting with "krcn".
        val languagePrefix = when (LingoSkillApplication.getEnv().keyLanguage) {
            1, 12, 19 -> "jpcn"
            2, 13, 20 -> "krcn"
            3, 18 -> "encn"
            4, 14 -> "escn"
            5, 15 -> "frcn"
            6, 16 -> "decn"
            8, 17 -> "ptcn"
            21, 22 -> "rucn"
            23, 24 -> "itcn"
            25, 26 -> "ara"
            else -> ""
        }
        // Matches favourite rows whose id starts with the prefix. The count is the size of the
        // loaded list.
        queryBuilder.where(
            ScFavNewDao.Properties.IsFav.eq(1),
            ScFavNewDao.Properties.Id.like(languagePrefix + "%")
        )
        grammarCardCount = queryBuilder.list().size
        (findViewCached(R.id.tv_grammar_cards_num) as TextView).text = grammarCardCount.toString()
    }

    override fun onViewCleared() {
        viewCache?.clear()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_sc_review, container, false)

    /**
     * Returns the cached view, or looks it up in the fragment's view and caches a hit. Null
     * results are not cached, so a later call tries again.
     */
    fun findViewCached(viewId: Int): View? {
        viewCache = viewCache ?: hashMapOf()
        return viewCache!![viewId] ?: view?.findViewById<View>(viewId)?.apply { viewCache!![viewId] = this }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewCleared()
    }

    /**
     * Handles clicks for the two entries: kind 0 is games and kind 1 is starred cards. Any other
     * kind does nothing.
     */
    class ClickHandler(private val kind: Int, private val fragment: SCReviewFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (kind) {
                0 -> {
                    // Starts the flash-card test with extra_int 3, but only when scLanguage is
                    // positive.
                    if (fragment.requireEnv().scLanguage > 0) {
                        val intent = Intent(fragment.requireActivity(), BaseFlashCardTestActivity::class.java)
                        intent.putExtra("extra_int", 3)
                        fragment.startActivity(Intent(intent))
                    }
                }
                1 -> {
                    // With no starred cards, the empty-review screen for type 3 opens instead,
                    // whatever scLanguage is.
                    if (fragment.grammarCardCount > 0) {
                        run {
                            if (fragment.requireEnv().scLanguage > 0) {
                                // The category sent to the detail screen carries id -1.
                                val category = TravelCategory().apply { categoryId = -1L }
                                val activity = fragment.requireActivity()
                                val intent = Intent(fragment.requireActivity(), ScDetailActivity::class.java)
                                intent.putExtra("extra_object", category)
                                // Started from the activity, so the result for request code 100 is
                                // delivered to the activity's onActivityResult.
                                activity.startActivityForResult(intent, 100)
                            }
                        }
                    } else fragment.startActivity(BaseReviewEmptyActivity.createIntent(fragment.baseActivity!!, 3))
                }
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
