/*
 * Shows the Japanese pronunciation lesson list and sends taps to the introduction screen or to a
 * syllable test. initViews sets up the toolbar and fetches the "jpcn_1" achievement. It then
 * builds the adapter over the fragment's own lessons list and asks the presenter to load lessons.
 * The presenter answers through showLessons, which refills that list in place. The achievement's
 * pron value is handed to the adapter as the unlock level, and above 2 it also adds an exam entry
 * with sortIndex -1. onActivityResult reads the achievement again after a test, so new progress
 * shows without another presenter load.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lessonindex.contract.LessonIndexPresenter
import app.lessonindex.contract.LessonIndexView
import app.lessonindex.presenter.LessonIndexPresenterImpl
import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.util.LanguageUtil
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.japanskill.ui.syllable.adapter.SyllableIndexRecyclerAdapter
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * Acts as the LessonIndexView that the presenter feeds, and keeps the presenter handed to
 * setPresenter in the base class's presenter field.
 */
class SyllableIndexFragment : BaseFragmentWithPresenter<LessonIndexPresenter>(), LessonIndexView {
    override fun setPresenter(presenter: LessonIndexPresenter) {
        this.presenter = presenter
    }

    // Variables
    var adapter: SyllableIndexRecyclerAdapter? = null
    /**
     * Progress record for the "jpcn_1" key, held as a field. initViews sets it before the adapter
     * is built and before lessons load, because both read it with !!. onActivityResult replaces it
     * after each test.
     */
    var achievement: Achievement? = null

    // Data
    val lessons = ArrayList<Lesson>()

    /**
     * When pron is above 2 and the incoming list does not already end with an exam entry, one is
     * appended with sortIndex -1 and lessonId 2000, so a list that already has one gets no second.
     * For example, pron 3 and ten lessons ending at sortIndex 9 give eleven rows, while pron 2
     * leaves ten. The last-element lookup expects at least one lesson.
     */
    override fun showLessons(lessons: MutableList<Lesson>) {
        // Add exam button in the last index
        if (this.achievement!!.pron > 2) {
            if (lessons[lessons.size - 1].sortIndex != -1) {
                val exam = Lesson()
                exam.sortIndex = -1
                exam.lessonId = 2000

                exam.lessonName = LingoSkillApplication.appContext!!.resources.getString(R.string.exam)
                exam.description = ""
                exam.wordList = ""

                lessons.add(exam)
            }
        }

        this.lessons.clear()
        this.lessons.addAll(lessons)

        adapter!!.notifyDataSetChanged()
    }

    @SuppressLint("InflateParams")
    override fun initViews(savedInstanceState: Bundle?) {
        val titleString = getString(R.string.s_pronunciation, LanguageUtil.languageName)
        val activity = baseActivity as AppCompatActivity
        val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = titleString
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar!!.apply {
            setDisplayShowTitleEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        // Back navigation finishes the whole host activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener { v ->
            activity.finish()
        }

        // Creates the shared AchievementManager lazily. The second null check inside the lock
        // makes sure only one instance is created when first calls overlap.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        achievement = AchievementManager.instance!!.getOrCreateAchievement("jpcn_1")

        // The new presenter is not kept in a local. loadLessons below reaches it through the
        // presenter field, which setPresenter assigns.
        LessonIndexPresenterImpl(this)

        // The adapter starts with pron as its unlock level. onActivityResult later raises it
        // through unlockedIndex.
        adapter = SyllableIndexRecyclerAdapter(
            R.layout.item_pinyin_lesson_index,
            lessons, requireEnv(), achievement!!.pron
        )

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(baseActivity)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@SyllableIndexFragment.adapter
        }

        // set syllable table icon
        val headerView = LayoutInflater.from(baseActivity)
            .inflate(R.layout.include_pinyin_lesson_index_header, null, false)
        // The header layout is inflated with no parent, and its root must be an ImageView for this
        // cast to succeed.
        adapter!!.addHeaderView(headerView as ImageView)

        // prepare content
        presenter!!.loadLessons()

        // A row with sortIndex -2 opens the introduction. Any other row, the exam's -1 included,
        // starts SyllableTest with its sortIndex under request code 1001, whose result comes back
        // through onActivityResult.
        adapter!!.setOnItemClickListener { _, _, i ->
            val lesson = lessons[i]
            if (lesson.sortIndex == -2) {
                startActivity(Intent(baseActivity, SyllableIntroductionActivity::class.java))
            } else {
                startActivityForResult(
                    SyllableTest.newIntent(requireContext(), lesson.sortIndex),
                    1001
                )
            }
        }

        val mSwitchAudioBtn: View =
            requireView().findViewById<View>(R.id.switch_audio_btn)
        // Kept invisible until the posted block has set its icons and checked state.
        mSwitchAudioBtn.visibility = View.INVISIBLE
        mSwitchAudioBtn.post {
            // the view may already be gone when this runs
            if (view?.findViewById<SlowPlaySwitchBtn>(R.id.switch_audio_btn) == null) {
                return@post
            }
            mSwitchAudioBtn.visibility = View.VISIBLE
            requireView().findViewById<SlowPlaySwitchBtn>(R.id.switch_audio_btn).apply {
                setResOpen(R.drawable.ic_ping_close)
                setResClose(R.drawable.ic_ping_open)
                // The switch starts from the stored isPing flag, and init runs only after the
                // icons and state are set.
                isChecked = requireEnv().isPing
                init()
                setOnClickListener {
                    setChecked()
                    // Each tap flips the switch and writes the new state to isPing. It then saves
                    // just that entry and redraws the list.
                    requireEnv().isPing =
                        requireView().findViewById<SlowPlaySwitchBtn>(R.id.switch_audio_btn).isChecked
                    requireEnv().updateEntry("isPing")
                    adapter!!.notifyDataSetChanged()
                }
            }

        }

        requireView().findViewById<AppCompatButton>(R.id.ll_btn_syllable_table)
            .setOnClickListener {
                startActivity(
                    // the kana chart, as KOSyllableIndexFragment opens KOYinTuActivity
                    Intent(requireContext(), YinTuActivity::class.java)
                )
            }

        // The sale prompt is shown to non-members only between the start and end dates
        val date = "2020-01-31 24:00:00"
        val date2 = "2020-01-25 00:00:00"
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val parse = simpleDateFormat.parse(date)
        val parse2 = simpleDateFormat.parse(date2)
        val calendar = Calendar.getInstance()
        calendar.time = parse
        val calendar2 = Calendar.getInstance()
        calendar2.time = parse2
        val now = Calendar.getInstance()
        // Both bounds are exclusive, so now must be strictly after the start and strictly before
        // the end. Outside that window, the line and the prompt are hidden without checking
        // membership.
        if (now.after(calendar2) && now.before(calendar)) {
            // The same lazy, lock-guarded creation as for AchievementManager, here for
            // BillingManager.
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                }
            }
            if (BillingManager.instance!!.isMember) {
                requireView().findViewById<View>(R.id.view_line).setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id.ll_prompt_sale).setVisibility(View.GONE)
            } else {
                requireView().findViewById<View>(R.id.view_line).setVisibility(View.VISIBLE)
                requireView().findViewById<LinearLayout>(R.id.ll_prompt_sale).setVisibility(
                    View.VISIBLE
                )
            }
        } else {
            requireView().findViewById<View>(R.id.view_line).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_prompt_sale).setVisibility(View.GONE)
        }
        // The tap listener is attached even when the prompt is hidden. A view set to GONE receives
        // no taps.
        requireView().findViewById<LinearLayout>(R.id.ll_prompt_sale).setOnClickListener({
            val context = requireContext()
            context.startActivity(Intent(context, SubscriptionActivity::class.java))
        })
    }

    /**
     * Runs for any request code and returns early if the adapter was never built or the list is
     * empty. The exam entry is appended straight to the adapter's list, and the unlock level is
     * updated before the single notify. For example, if a test raises pron from 2 to 3, the exam
     * row appears and the adapter's unlockedIndex becomes 3.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (adapter != null) {

            // refresh lesson list
            if (lessons.size <= 0) return
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            achievement = AchievementManager.instance!!.getOrCreateAchievement("jpcn_1")
            if (achievement!!.pron > 2) {
                if (lessons[lessons.size - 1].sortIndex != -1) {
                    val exam = Lesson()
                    exam.sortIndex = -1
                    exam.lessonId = 2000

                    exam.lessonName = LingoSkillApplication.appContext!!.resources.getString(R.string.exam)
                    exam.description = ""
                    exam.wordList = ""

                    lessons.add(exam)
                }
            }
            adapter!!.unlockedIndex = achievement!!.pron
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * attachToRoot is false, so the container only supplies layout params.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_syllable_index, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
