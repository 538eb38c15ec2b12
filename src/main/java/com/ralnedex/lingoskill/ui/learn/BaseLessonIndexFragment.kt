/*
 * Shows one course unit as a horizontally paged set of lesson cards, with a row of progress dots
 * underneath and a toolbar that carries the unit name, icon, audio-mode switch and review button.
 * The presenter loads the unit and calls back into showLessons, setSubtitle and setRatio. Card
 * clicks come back through updateLesson, selectLesson and markDone, which first run the same
 * purchase gate and then start the test, speaking or exam screens. When a test returns
 * successfully, onActivityResult re-reads the stored progress, refreshes the visible cards and
 * dots, and auto-scrolls if more was completed. Every view lookup goes through getCachedView,
 * whose map is cleared when the view is destroyed.
 */
package com.ralnedex.lingoskill.ui.learn

import app.base.rx.UiUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.achievement.BillingManager
import app.base.BaseApplication
import app.billing.remoteconfig.RemoteConfigViewModel
import app.learn.presenter.HideRedoPanelConsumer
import app.learn.presenter.NoOpClickListener
import app.learn.presenter.PagerAutoScroller
import app.learn.presenter.PagerSwitchListener
import app.learn.presenter.RedoPanelRevealRunnable
import app.learn.banner.LessonIndexAdapter
import app.learn.presenter.exam.LessonListView
import app.learn.presenter.exam.ProgressPresenter
import app.ui.learn.value.EndIndex
import app.lesson.test.presenter.LessonIndexPresenter
import app.ixnevia.IxneViaHolder
import app.ui.pager.ZoomOutPageTransformer
import app.util.LanguageUtil
import app.util.OneKeyLoginHelper
import app.audio.store.LongIntMapCodec
import app.audio.store.ThreePartValue
import app.util.showBillingPrompt
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.speak.ui.SpeakIndexActivity
import com.ralnedex.lingoskill.ui.review.BaseLessonUnitReviewActivity
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Serves as the LessonListView for a ProgressPresenter. The presenter field is set through
 * setPresenter, and presenter.finish() is called after lessons are shown and after each activity
 * result.
 */
class BaseLessonIndexFragment : BaseFragmentWithPresenter<ProgressPresenter>(), LessonListView {
    var unit: Unit? = null
    /**
     * Read from the "extra_long" argument in initViews and passed to the presenter.
     */
    private var unitId: Long = 0
    /**
     * Sorted in place by showLessons and saved into the instance state, so the list must be
     * mutable; onSaveInstanceState casts it to ArrayList.
     */
    private var lessons: List<Lesson>? = ArrayList()
    private var unitName: String? = null
    var lessonPagerAdapter: LessonIndexAdapter? = null
    lateinit var lessonDataHelper: IxneViaHolder
    /**
     * Created lazily by getCachedView and emptied by onViewCleared, so views from a destroyed
     * layout are not reused.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var mViewModel: RemoteConfigViewModel
    /**
     * Filled from the remote billing config; the billing prompt is used only while this is
     * non-empty and popupAllowed is true.
     */
    private var popupText: String = ""
    private var popupAllowed: Boolean = true
    private var popupHelper: OneKeyLoginHelper? = null
    /**
     * Holds the pending delayed scroll to the current card. It is disposed before a new one starts
     * and in onDestroyView.
     */
    private var scrollDisposable: Disposable? = null
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(cn.quavovia.R.layout.fragment_index, container, false)
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    /**
     * Two start paths. When the saved state holds all three keys, lessons are shown directly from
     * it. Otherwise the views are pushed off screen and the presenter is asked to load, and
     * showLessons later animates them back.
     */
    override fun initViews(bundle: Bundle?) {
        mViewModel = ViewModelProvider(requireActivity()).get(RemoteConfigViewModel::class.java)
        // The redo panel starts hidden; updateLesson reveals it.
        getCachedView(R.id.frame_redo_penal)!!.setVisibility(View.GONE)
        // Padding is set after layout so that the card sits in the centre and the neighbouring
        // cards peek in from the sides. For example, a 1080 px screen and a 720 px card give 180
        // px of padding on each side.
        getCachedView(R.id.view_pager)!!.post {
            if (getCachedView(R.id.view_pager) != null) {
                // center mode, fixed card width
                val padding = (UiUtils.screenWidth - UiUtils.getDimenPixels(cn.quavovia.R.dimen.lesson_index_card_width)) / 2
                getCachedView(R.id.view_pager)!!.setPadding(padding, 0, padding, 0)
            }
        }
        unitId = requireArguments().getLong("extra_long")
        // The presenter!! calls below throw unless presenter is non-null by this point.
        LessonIndexPresenter(this, unitId)
        // The keys checked here match the keys written in onSaveInstanceState.
        if (null != bundle && bundle.containsKey("extra_array_list")
                && bundle.containsKey("extra_object") && bundle.containsKey("extra_string")) {
            lessons = bundle.getParcelableArrayList<Lesson>("extra_array_list")
            unit = bundle.getParcelable("extra_object")

            unitName = bundle.getString("extra_string")
            showLessons(lessons!!, unit!!)
            // No load is needed on this path, so the presenter is told it has finished at once.
            presenter!!.finish()
            setSubtitle(unitName!!)
        } else {
            // Moves the pager down by the distance to the bottom of the screen and the toolbar
            // left by a full screen width. showLessons later animates both back to 0.
            getCachedView(R.id.view_pager)!!.translationY = LingoSkillApplication.applicationContext().resources.displayMetrics.heightPixels - getCachedView(R.id.view_pager)!!.y
            getCachedView(R.id.ll_toolbar)!!.translationX = -LingoSkillApplication.applicationContext().resources.displayMetrics.widthPixels.toFloat()
            getCachedView(R.id.img_unit_icon)!!.alpha = 0.toFloat()
            // Asks the presenter to load; it is expected to answer through showLessons.
            presenter!!.onNext()
        }
        // Kept invisible until the switch below has its icons and checked state, so a half-set-up
        // switch is never shown.
        getCachedView(R.id.switch_audio_btn)!!.setVisibility(View.INVISIBLE)
        getCachedView(R.id.switch_audio_btn)!!.post {
            if (getCachedView(R.id.switch_audio_btn) == null) {
                return@post
            }
            // A zero-delay timer that runs the setup on the main thread after this post. The view
            // is looked up again in case it was destroyed in between.
            Observable.timer(0, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        if (getCachedView(R.id.switch_audio_btn) != null) {
                            (getCachedView(R.id.switch_audio_btn) as SlowPlaySwitchBtn).setResOpen(cn.quavovia.R.drawable.ic_audio_model_open) //设置开关打开的icon
                            (getCachedView(R.id.switch_audio_btn) as SlowPlaySwitchBtn).setResClose(cn.quavovia.R.drawable.ic_audio_model_close) //设置开关关闭的icon
                            (getCachedView(R.id.switch_audio_btn) as SlowPlaySwitchBtn).setChecked(requireEnv().isAudioModel)   //设置是否已打开
                            (getCachedView(R.id.switch_audio_btn) as SlowPlaySwitchBtn).init()
                            (getCachedView(R.id.switch_audio_btn) as SlowPlaySwitchBtn).setOnClickListener {
                                // Flips the stored audio-mode flag and persists that one entry
                                // before updating the switch, so updateLesson reads the new value.
                                requireEnv().isAudioModel = !requireEnv().isAudioModel
                                requireEnv().updateEntry("isAudioModel")
                                (getCachedView(R.id.switch_audio_btn) as SlowPlaySwitchBtn).setChecked(requireEnv().isAudioModel)
                            }
                            (getCachedView(R.id.switch_audio_btn) as SlowPlaySwitchBtn).visibility = View.VISIBLE
                        }
                    }, Throwable::printStackTrace)
        }

        popupHelper = OneKeyLoginHelper(requireActivity() as AppCompatActivity)
        // Tied to the view lifecycle, so updates stop when the view is destroyed. The popup is
        // also disallowed for one specific channel name.
        mViewModel.billingConfig.observe(viewLifecycleOwner, Observer<BillingPageConfig> {
            popupText = it.popupAfterUnit1WhenAppOpen
            popupAllowed = it.allowPopupAfterUnit1WhenAppOpen
                    && LingoSkillApplication.getEnv().channelName != "xiaomi"
        })
    }

    /**
     * Called by the presenter, or directly when restoring. It sets the unit icon, sorts the
     * lessons, builds the pager adapter and transformer, animates the views into place, builds one
     * progress dot per page, and finally calls presenter.finish().
     */
    override fun showLessons(lessons: List<Lesson>?, unit: Unit) {
        val iconSuffix = unit.iconResSuffix
        if (iconSuffix != null) {
            // The icon suffix is ';'-separated with trailing empty parts removed, and the second
            // part names a drawable. For example, "x;ic_unit;" gives ["x","ic_unit"], so the name
            // is ic_unit. With one part, the icon is left unchanged.
            val parts = iconSuffix.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size > 1) {
                val iconName = iconSuffix.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val resId = BaseApplication.getContext().resources.getIdentifier(iconName, "drawable", BaseApplication.getContext().packageName)
                // A name that matches no drawable resolves to 0 and throws here, so the remaining
                // setup does not run.
                if (resId == 0) {
                    throw IllegalArgumentException()
                }
                (getCachedView(R.id.img_unit_icon) as ImageView).setImageResource(
                        resId)
            }
        }
        // Sorts ascending by sortIndex and mutates the caller's list; a null list throws here.
        Collections.sort(lessons!!, LessonSortComparator.getInstance())
        this.lessons = lessons
        this.unit = unit

        lessonPagerAdapter = LessonIndexAdapter(lessons, this.unit!!, this, popupHelper)
        (getCachedView(R.id.view_pager) as ViewPager).adapter = lessonPagerAdapter
        // Converts 24 dp to pixels, rounded. At density 3.0, for example, 72.5 becomes 72 px.
        val pageMargin = (BaseApplication.getContext().resources.displayMetrics.density * 24f + 0.5f).toInt()
        (getCachedView(R.id.view_pager) as ViewPager).setPageTransformer(false, ZoomOutPageTransformer(getCachedView(R.id.view_pager) as ViewPager, pageMargin.toFloat()))
        (getCachedView(R.id.view_pager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Makes visible only the top marker of the dot whose index equals the selected page,
            // so dot indexes must line up with page positions.
            override fun onPageSelected(position: Int) {
                val fl_progress = getCachedView(R.id.fl_progress) as FlexboxLayout
                for (i in 0 until fl_progress.childCount) {
                    val view_top = fl_progress.getChildAt(i).findViewById<View>(cn.quavovia.R.id.view_top)
                    if (i == position) {
                        view_top.visibility = View.VISIBLE
                    } else {
                        view_top.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Runs after layout so the animations start from the offsets set in initViews; on the
        // restore path those offsets are 0 and nothing visibly moves.
        getCachedView(R.id.view_pager)!!.post {
            if (getCachedView(R.id.view_pager) == null) {
                return@post
            }
            ViewCompat.animate(getCachedView(R.id.view_pager)!!)
                    .translationY(0.toFloat())
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(600)
                    .start()
            ViewCompat.animate(getCachedView(R.id.img_unit_icon)!!)
                    .alpha(1.0f)
                    .setDuration(600)
                    .start()
            ViewCompat.animate(getCachedView(R.id.ll_toolbar)!!).translationX(0f)
                    .setDuration(600)
                    .start()

            // Cancels any earlier pending scroll, so repeated calls leave only one scroll queued.
            scrollDisposable?.dispose()
            // Waits out the 600 ms entry animation before scrolling to the current card without
            // animation.
            scrollDisposable = Observable.timer(600, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        lessonPagerAdapter?.scrollToCurrent(getCachedView(R.id.view_pager) as ViewPager, false)
                    }, Throwable::printStackTrace)
        }
        (getCachedView(R.id.fl_progress) as FlexboxLayout).removeAllViews()

        // One dot per adapter page, which may include the story pages as well as the lessons.
        val c = lessonPagerAdapter!!.getPageCount()
        for (index in 0 until c) {
            val item = LayoutInflater.from(baseActivity)
                    .inflate(cn.quavovia.R.layout.item_lesson_index_progress, getCachedView(R.id.fl_progress) as FlexboxLayout?, false)
            val view_btm = item.findViewById<ImageView>(cn.quavovia.R.id.view_btm)
            val view_top = item.findViewById<View>(cn.quavovia.R.id.view_top)
            view_top.visibility = View.INVISIBLE
            // Dots up to and including the learned index are light, the rest grey. Index 0 and the
            // last index (when there is an end story) use the story shape. For example, with 6
            // pages, an end story and learned index 2: dot 0 is light story, 1–2 are light, 3–4
            // are grey and 5 is grey story.
            if (index <= lessonPagerAdapter!!.getLearnedIndex()) {
                if (index == 0) {
                    view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_light_story)
                } else if (index == lessonPagerAdapter!!.getPageCount() - 1 && lessonPagerAdapter!!.hasEndStory()) {
                    view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_light_story)
                } else {
                    view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_light)
                }
            } else {
                if (index == 0) {
                    view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_grey_story)
                } else if (index == lessonPagerAdapter!!.getPageCount() - 1 && lessonPagerAdapter!!.hasEndStory()) {
                    view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_grey_story)
                } else {
                    view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_grey)
                }
            }

            // Tapping a dot switches the pager to that page index.
            item.setOnClickListener(PagerSwitchListener(this,index))
            (getCachedView(R.id.fl_progress) as FlexboxLayout).addView(item)
        }
        val pos = lessonPagerAdapter!!.getLearnedIndex()
        val totalCount = (getCachedView(R.id.fl_progress) as FlexboxLayout).childCount
        presenter?.finish()
    }

    /**
     * Starts a lesson test, or shows the redo-mode panel first, after the purchase gate. It also
     * sets the stored repeat flags according to the language key and the audio mode.
     */
    override fun updateLesson(lessonId: Long, progress: Int, canReview: Boolean) {
        if (unit == null) {
            return
        }
        // Locked units lead to the billing page unless already purchased
        if (unit!!.sortIndex != 1) {
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                }
            }
            // Unpurchased users are sent to billing unless the unit is sortIndex 26 with language
            // key 3 or 18. For language key 25, units below sortIndex 4 also pass. For example,
            // key 25 with unit 3 is let through.
            if (!BillingManager.instance!!.hasPurchased()
                    && (unit!!.sortIndex != 26 || requireEnv().keyLanguage != 3 && requireEnv().keyLanguage != 18)) {
                if (LingoSkillApplication.getEnv().keyLanguage != 25 || unit!!.sortIndex >= 4) {
                    if (unit!!.sortIndex == 2) {
                        // An analytics event is recorded only for unit 2.
                        MobclickAgent.onEvent(requireContext(), "EnterBillingPageFromUnit2")
                    }
                    // The prompt is used instead of the subscription page only when remote config
                    // allows it and supplies text; both paths return, so no test starts.
                    if (popupAllowed && popupText.isNotEmpty()) {
                        showBillingPrompt(requireContext(), viewLifecycleOwner)
                        return
                    }
                    val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                    requireContext().startActivity(intent)
                    return
                }
            }
        }

        // The redo choice is offered only when audio mode is on and the language key is not 7, 25
        // or 26.
        if (requireEnv().keyLanguage != 7 && !arrayOf(25, 26).contains(requireEnv().keyLanguage)
                && requireEnv().isAudioModel) {

            // Reviewable lessons reset both repeat flags to off and mark the "normal" option as
            // chosen. Then the panel is shown and its reveal animation is posted after layout.
            if (canReview) {
                requireEnv().isLessonTestRepeat = false
                requireEnv().updateEntry("isLessonTestRepeat")
                requireEnv().isRepeatRegex = false
                requireEnv().updateEntry("isRepeatRegex")
                getCachedView(R.id.ll_redo_normal)!!.findViewById<View>(cn.quavovia.R.id.iv_redo_check).visibility = View.VISIBLE
                getCachedView(R.id.ll_redo_normal)!!.findViewById<TextView>(cn.quavovia.R.id.tv_bottom).typeface = Typeface.DEFAULT_BOLD
                getCachedView(R.id.ll_redo_adapter)!!.findViewById<View>(cn.quavovia.R.id.iv_redo_check).visibility = View.INVISIBLE
                getCachedView(R.id.ll_redo_adapter)!!.findViewById<TextView>(cn.quavovia.R.id.tv_bottom).typeface = Typeface.DEFAULT
                getCachedView(R.id.ll_redo_penal)!!.setVisibility(View.INVISIBLE)
                getCachedView(R.id.frame_redo_penal)!!.visibility = View.VISIBLE
                getCachedView(R.id.frame_redo_penal)!!.post(RedoPanelRevealRunnable(this, lessonId, progress))
            } else {
                requireEnv().isLessonTestRepeat = false
                requireEnv().updateEntry("isLessonTestRepeat")
                requireEnv().isRepeatRegex = false
                requireEnv().updateEntry("isRepeatRegex")
                // Request code 1003 is one of the codes onActivityResult treats as a finished
                // test.
                startActivityForResult(LessonTestActivity.newIntent(baseActivity!!, lessonId, unit!!.unitId, progress, unit!!.sortIndex), 1003)
            }
        } else {
            // Without the redo choice, keys 25 and 26 turn repeat off and every other key turns it
            // on. Each flag is persisted before the test starts.
            if (arrayOf(25, 26).contains(requireEnv().keyLanguage)) {
                requireEnv().isLessonTestRepeat = false
                requireEnv().updateEntry("isLessonTestRepeat")
                requireEnv().isRepeatRegex = false
                requireEnv().updateEntry("isRepeatRegex")
            } else {
                requireEnv().isLessonTestRepeat = true
                requireEnv().updateEntry("isLessonTestRepeat")
                requireEnv().isRepeatRegex = true
                requireEnv().updateEntry("isRepeatRegex")
            }
            startActivityForResult(LessonTestActivity.newIntent(baseActivity!!, lessonId, unit!!.unitId, progress, unit!!.sortIndex), 1003)
        }
    }

    /**
     * Opens the speaking screen for this unit, after the same purchase gate as updateLesson.
     */
    override fun selectLesson(lessonId: Long) {
        if (unit == null) {
            return
        }
        if (unit!!.sortIndex != 1) {
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                }
            }
            if (!BillingManager.instance!!.hasPurchased()
                    && (unit!!.sortIndex != 26 || requireEnv().keyLanguage != 3 && requireEnv().keyLanguage != 18)) {
                if (LingoSkillApplication.getEnv().keyLanguage != 25 || unit!!.sortIndex >= 4) {
                    if (unit!!.sortIndex == 2) {
                        MobclickAgent.onEvent(requireContext(), "EnterBillingPageFromUnit2")
                    }
                    if (popupAllowed && popupText.isNotEmpty()) {
                        showBillingPrompt(requireContext(), viewLifecycleOwner)
                        return
                    }
                    val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                    requireContext().startActivity(intent)
                    return
                }
            }
        }
        if (LanguageUtil.getLanguageGroup() == 2) {
            // For language group 2, the step sent on is the unit sortIndex plus a per-key offset.
            // For example, sortIndex 3 with key 12 gives 27, and an unlisted key gives 4.
            val step = unit!!.sortIndex + when (requireEnv().keyLanguage) {
                22 -> 27
                26 -> 36
                12 -> 24
                13, 16 -> 25
                14 -> 26
                15, 17 -> 27
                else -> 1
            }
            val intent = Intent(baseActivity!!, SpeakIndexActivity::class.java)
            intent.putExtra("extra_int", step)
            startActivity(intent)
        } else {
            // Other groups pass the sortIndex unchanged.
            val intent = Intent(baseActivity!!, SpeakIndexActivity::class.java)
            intent.putExtra("extra_int", unit!!.sortIndex)
            startActivity(intent)
        }

    }

    override fun setPresenter(presenter: ProgressPresenter) {
        this.presenter = presenter
    }

    fun getViewContext(): Context {
        return requireContext()
    }

    /**
     * Opens the exam screen for the lesson id after the same purchase gate used by updateLesson
     * and selectLesson.
     */
    override fun markDone(lessonId: Long) {
        if (unit == null) {
            return
        }
        if (unit!!.sortIndex != 1) {
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                }
            }
            if (!BillingManager.instance!!.hasPurchased()
                    && (unit!!.sortIndex != 26 || requireEnv().keyLanguage != 3 && requireEnv().keyLanguage != 18)) {
                if (LingoSkillApplication.getEnv().keyLanguage != 25 || unit!!.sortIndex >= 4) {
                    if (unit!!.sortIndex == 2) {
                        MobclickAgent.onEvent(requireContext(), "EnterBillingPageFromUnit2")
                    }
                    if (popupAllowed && popupText.isNotEmpty()) {
                        showBillingPrompt(requireContext(), viewLifecycleOwner)
                        return
                    }
                    val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                    requireContext().startActivity(intent)
                    return
                }
            }
        }

        val intent = Intent(baseActivity!!, LessonExamActivity::class.java)
        intent.putExtra("extra_long", lessonId)
        startActivity(intent)
    }

    /**
     * The stored name is also what onSaveInstanceState writes out.
     */
    override fun setSubtitle(unitName: String) {
        this.unitName = unitName
        (getCachedView(R.id.txt_unit_name_top) as TextView).text = this.unitName
        (getCachedView(R.id.back) as ImageButton).setOnClickListener {
            baseActivity?.onBackPressed()
        }
    }

    /**
     * Called from onDestroyView as its last step, after the other cached lookups there.
     */
    override fun onViewCleared() {
        if (null != viewCache) {
            viewCache!!.clear()
        }

    }

    /**
     * Sets up the review button; it is shown only while cur is above 0.
     */
    override fun setRatio(cur: Float, total: Float) {
        if (unit == null) {
            return
        }
        (getCachedView(R.id.ll_btn_review) as AppCompatButton).setOnClickListener {
            val unitId = unit!!.unitId
            val intent = Intent(baseActivity!!, BaseLessonUnitReviewActivity::class.java)
            intent.putExtra("extra_long", unitId)
            // Request code 1006 is not among the codes onActivityResult acts on, so returning from
            // review only refreshes the environment and finishes the presenter.
            startActivityForResult(intent, 1006)
        }
        if (cur > 0) {
            (getCachedView(R.id.ll_btn_review) as AppCompatButton).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.ll_btn_review) as AppCompatButton).visibility = View.GONE
        }
    }

    /**
     * The environment is refreshed first so that the adapter's progress and learned text reflect
     * what the finished test stored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        requireEnv().refresh()
        if ((requestCode == 1003
                        || requestCode == 1002)
                && resultCode == Activity.RESULT_OK) {
            // Waits 300 ms on a lifecycle-bound timer; the work is dropped if the fragment is
            // destroyed before then.
            Observable.timer(300, TimeUnit.MILLISECONDS, Schedulers.io())
                    .compose(bindToLifecycle<Long>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        lessonPagerAdapter?.let { adapter ->
                            val view_pager = getCachedView(R.id.view_pager) as ViewPager
                            // Becomes true when the progress text has moved ahead of the stored
                            // record, or when the learned map has changed.
                            var hasDoneMore = false
                            try {
                                // if user learn more than before, means user done
                                adapter.progressRecord?.let {
                                    val oldUser = adapter.getProgressText()
                                    // The progress text is "a:b:c", optionally ending in ';'. A
                                    // missing or unparsable first or second part defaults to 1. A
                                    // bad third part sets the lesson to 0 and resets the first
                                    // part to 1.
                                    val segs = (if (oldUser.endsWith(";")) {
                                        oldUser.substring(0, oldUser.length - 1)
                                    } else oldUser).split(":")

                                    var user = try {
                                        segs[0].toInt()
                                    } catch (e: Exception) {
                                        1
                                    }
                                    val unit = try {
                                        segs[1].toInt()
                                    } catch (e: Exception) {
                                        1
                                    }
                                    val lesson = try {
                                        segs[2].toInt()
                                    } catch (e: Exception) {
                                        user = 1
                                        0
                                    }

                                    // Compares the stored record with the parsed text at the first
                                    // part that differs; a negative result means the text is
                                    // ahead. For example, record (1,2,3) against "1:2:5;" gives
                                    // 3−5 = −2, so hasDoneMore is true.
                                    val diff = if (it.first != user)
                                        it.first - user
                                    else if (it.second != unit)
                                        it.second - unit
                                    else if (it.third != lesson)
                                        it.third - lesson
                                    else 0
                                    hasDoneMore = diff < 0
                                }

                                // Re-serialising both maps compares them by content rather than by
                                // text layout.
                                val beforeLearned = LongIntMapCodec.parse(adapter.getLearnedText()).serialize()
                                if (beforeLearned != adapter.learnedRecord!!.serialize()) {
                                    hasDoneMore = true
                                }
                                // The stored records are replaced with the current values, so the
                                // next result is compared against this state.
                                val user = adapter.getProgressText()
                                adapter.progressRecord = ThreePartValue().also { it.fill(user) }
                                adapter.learnedRecord = LongIntMapCodec.parse(adapter.getLearnedText())

                                // Only pages that are currently attached, found by their position
                                // tag, are refreshed; other pages are left as they are.
                                for (i in 0 until adapter.getPageCount()) {
                                    if (null != view_pager.findViewWithTag<View>(i)) {
                                        val view = view_pager.findViewWithTag<View>(i)
                                        if (adapter.isStoryPage(i == 0)) {
                                            adapter.refreshStartStoryView(view)
                                        } else if (adapter.hasEndStory() && i == adapter.getPageCount() - 1) {
                                            adapter.refreshEndStoryView(view)
                                        } else {
                                            // When page 0 is a story page, lesson pages are
                                            // shifted by one, so page i shows lesson i−1.
                                            if (adapter.isStoryPage(true)) {
                                                adapter.refreshLessonView(i - 1, view)
                                            } else {
                                                adapter.refreshLessonView(i, view)
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A parse or refresh failure is only logged; the dot colouring
                                // below still runs.
                                e.printStackTrace()
                            }

                            val fl_progress = getCachedView(R.id.fl_progress) as FlexboxLayout
                            // Recolours the existing dots with the same light/grey and story rules
                            // used when the dots were built in showLessons.
                            for (index in 0 until fl_progress.childCount) {
                                val view_btm = fl_progress.getChildAt(index).findViewById<ImageView>(cn.quavovia.R.id.view_btm)
                                if (index <= adapter.getLearnedIndex()) {
                                    if (index == 0) {
                                        view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_light_story)
                                    } else if (index == adapter.getPageCount() - 1 && adapter.hasEndStory()) {
                                        view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_light_story)
                                    } else {
                                        view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_light)
                                    }
                                } else {
                                    if (index == 0) {
                                        view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_grey_story)
                                    } else if (index == adapter.getPageCount() - 1 && adapter.hasEndStory()) {
                                        view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_grey_story)
                                    } else {
                                        view_btm.setImageResource(cn.quavovia.R.drawable.bg_lesson_index_pb_grey)
                                    }
                                }
                            }
                            // Auto-scrolls, after a further 500 ms, only when progress moved
                            // forward.
                            if (hasDoneMore) {
                                Observable.timer(500, TimeUnit.MILLISECONDS, Schedulers.io())
                                        .compose(bindToLifecycle<Long>())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(PagerAutoScroller<Long>(this), Throwable::printStackTrace)
                            }
                        }
                    }, Throwable::printStackTrace)
        }
        // Runs for every result, including request codes and result codes that were ignored above.
        presenter!!.finish()
    }

    /**
     * Returns the view with the given id from the current layout, or null when the fragment has no
     * view.
     */
    fun getCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (null == view) {
            // Without a view, the method returns before caching, so a later call retries.
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            // A null lookup result is cached too, but the null check above makes the next call
            // look it up again.
            viewCache!![id] = view
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only when lessons, unit and name are all present, which is the same condition
        // initViews needs to take the restore path.
        if ((!lessons!!.isEmpty() && unit != null && unitName != null)) {
            outState.putParcelableArrayList("extra_array_list", lessons as ArrayList<Lesson>)
            outState.putParcelable("extra_object", unit)
            outState.putString("extra_string", unitName)
        }
    }

    /**
     * Clears the icon drawable, releases the login helper and cancels the pending scroll before
     * the cache is emptied, because those steps still use getCachedView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (getCachedView(R.id.img_unit_icon) != null) (getCachedView(R.id.img_unit_icon) as ImageView).setImageResource(0)
        popupHelper?.release()
        scrollDisposable?.dispose()
        scrollDisposable = null
        onViewCleared()
    }

    /**
     * Delivered on the main thread; only value 26 from a logged-in user shows the billing prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        if (refreshEvent.value == 26 && !requireEnv().isUnloginUser) {
            showBillingPrompt(requireContext(), viewLifecycleOwner)
        }
    }

    companion object {
        const val FLAG = "BaseLessonIndexFragment"

        /**
         * Makes the overlay swallow clicks, fades its background from the tinted colour to
         * transparent and slides the panel down by its own height over 400 ms. After the same 400
         * ms, on a lifecycle-bound timer, the consumer is run.
         */
        @JvmStatic
        fun showRedoPanel(lessonIndexFragment: BaseLessonIndexFragment) {
            (lessonIndexFragment.getCachedView(R.id.frame_redo_penal) as FrameLayout).setOnClickListener(NoOpClickListener)
            ObjectAnimatorCompat.ofArgb(
                    lessonIndexFragment.getCachedView(R.id.frame_redo_penal),
                    "backgroundColor",
                    lessonIndexFragment.requireContext().resources.getColor(cn.quavovia.R.color.color_B3000000),
                    lessonIndexFragment.requireContext().resources.getColor(cn.quavovia.R.color.transparent))
                    .setDuration(400.toLong())
                    .start()
            ViewCompat.animate(lessonIndexFragment.getCachedView(R.id.ll_redo_penal)!!)
                    .translationY((lessonIndexFragment.getCachedView(R.id.ll_redo_penal) as LinearLayout).height.toFloat())
                    .setDuration(400.toLong())
                    .start()
            Observable.timer(400, TimeUnit.MILLISECONDS, Schedulers.io())
                    .compose(lessonIndexFragment.bindToLifecycle<Long>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(HideRedoPanelConsumer<Long>(lessonIndexFragment), Throwable::printStackTrace)
        }
    }
}
