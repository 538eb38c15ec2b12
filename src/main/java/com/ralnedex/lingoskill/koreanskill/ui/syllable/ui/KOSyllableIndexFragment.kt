/*
 * Shows the Korean pronunciation lesson list. After setting up the toolbar, it creates the
 * presenter, loads the achievement record, builds the recycler adapter with a header image, and
 * asks the presenter to load lessons, which arrive in showLessons. showLessons puts an
 * introduction entry first and, once pron exceeds 2, appends an exam entry that merges the
 * character indices of unlocked lessons. Tapping an entry opens the introduction or a lesson test.
 * When a test returns, onActivityResult rereads progress, rebuilds the exam entry and refreshes
 * the adapter.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.db.version.KoCharRepository
import app.torrenex.index.contract.SyllableIndexPresenter
import app.torrenex.index.contract.SyllableIndexView
import app.torrenex.index.presenter.SyllableIndexPresenterImpl
import app.util.ActivityFinishClickListener
import app.util.LanguageUtil
import cn.quavovia.R
import com.google.common.primitives.Ints
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter.KOSyllableIndexRecyclerAdapter
import com.ralnedex.lingoskill.koreanskill.ui.syllable.`object`.KOCharLesson
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn
import java.text.SimpleDateFormat
import java.util.Calendar

class KOSyllableIndexFragment : BaseFragmentWithPresenter<SyllableIndexPresenter>(), SyllableIndexView {

    /**
     * Null until initViews runs; onActivityResult returns early while it is still null.
     */
    private var adapter: KOSyllableIndexRecyclerAdapter? = null

    /**
     * The same list object is handed to the adapter in initViews and is only cleared and refilled,
     * never reassigned.
     */
    private var lessons = mutableListOf<KOCharLesson>()


    /**
     * Progress record whose pron value sets how many lessons feed the exam and is passed to the
     * adapter as the unlocked lesson index.
     */
    private var achievement: Achievement? = null


    override fun setPresenter(presenter: SyllableIndexPresenter) {
        this.presenter = presenter
    }

    override fun showLessons(lessonList: List<KOCharLesson>) {
        // A local copy that shadows the field, so the incoming list is not modified.
        val lessons = lessonList.toMutableList()
        // Index 0 holds this introduction entry, so real lessons start at index 1, which the item
        // click handler relies on.
        var introductionCategory = KOCharLesson(2000, "", null)
        introductionCategory.title = getString(R.string.introduction)
        lessons.add(0, introductionCategory)

        // achievement must already be set; this holds because initViews loads it before calling
        // loadLessons.
        if (achievement!!.pron > 2) {
            // id -1 marks the exam entry, and this check keeps a second exam entry from being
            // appended.
            if (lessons[lessons.size - 1].id != -1) {
                // Exam over the characters of all unlocked lessons
                val localExam = KOCharLesson()
                val ids = mutableListOf<Int>()
                // With pron = 4 this merges the charIndices of lessons at indices 1, 2 and 3,
                // skipping the introduction at 0; lessons with null charIndices add nothing.
                for (i in 1 until achievement!!.pron) {
                    lessons[i].charIndices?.forEach {
                        ids.add(it)
                    }
                }

                localExam.charIndices = Ints.toArray(ids)
                localExam.id = -1
                localExam.title = LingoSkillApplication.app.applicationContext.resources.getString(R.string.exam)
                lessons.add(localExam)
            }
        }

        this.lessons.clear()
        this.lessons.addAll(lessons)

        adapter!!.notifyDataSetChanged()
    }


    @SuppressLint("InflateParams")
    override fun initViews(savedInstanceState: Bundle?) {

        val titleString = getString(R.string.s_pronunciation, LanguageUtil.languageName)

        val context = baseActivity as AppCompatActivity
        val toolbar = rootView!!.findViewById(R.id.toolbar) as Toolbar
        toolbar.title = titleString
        context.setSupportActionBar(toolbar)
        val actionBar = context.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(baseActivity!!))

        // The constructor receives this view, and presenter is dereferenced with !! below, so it
        // must be set by the time loadLessons runs.
        SyllableIndexPresenterImpl(this)

        // Double-checked creation of the shared AchievementManager, so that only one instance is
        // stored even if two threads get here.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        achievement = AchievementManager.instance!!.getOrCreateAchievement("krcn_1")


        // The adapter receives pron as its unlocked index at creation; onActivityResult updates it
        // later.
        adapter = KOSyllableIndexRecyclerAdapter(R.layout.item_pinyin_lesson_index_ko, lessons, achievement!!.pron)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // The header is inflated with a null parent, which is why the lint warning is suppressed,
        // and cast to ImageView, so the header layout's root must be an ImageView.
        val headerView = LayoutInflater.from(baseActivity).inflate(R.layout.include_pinyin_lesson_index_header, null, false) as ImageView
        adapter!!.addHeaderView(headerView)

        // Called only after the adapter exists, because showLessons notifies it.
        presenter!!.loadLessons()
        adapter!!.setOnItemClickListener { adapter, view, position ->
            if (position > HEADER_POSITION) { // category
                requireContext().let {
                    // Request code 1001 brings the result back to onActivityResult, which does not
                    // check the code.
                    startActivityForResult(KOSyllableTest.createIntent(it, lessons[position]), 1001)
                }
            } else {
                startActivity(Intent(baseActivity, KOSyllableIntroductionActivity::class.java))
            }
        }

        requireView().findViewById<SlowPlaySwitchBtn>(R.id.switch_audio_btn).visibility = View.GONE


        requireView().findViewById<AppCompatButton>(R.id.ll_btn_syllable_table)
                .setOnClickListener(KOSyllableIndexFragment.ClickListener(0, this))



        // Both bounds are parsed in the device's default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val endDate = sdf.parse("2020-01-31 24:00:00")
        val endCal = Calendar.getInstance()
        endCal.time = endDate

        val startDate = sdf.parse("2020-01-25 00:00:00")
        val startCal = Calendar.getInstance()
        startCal.time = startDate

        // The sale prompt and its divider are shown only when the current time is strictly after
        // the start bound and before the end bound and the user is not a member; otherwise both
        // are hidden.
        if (!Calendar.getInstance().after(startCal) ||
                !Calendar.getInstance().before(endCal) ||
                BillingManager.getInstance().isMember) {
            requireView().findViewById<View>(R.id.view_line).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_prompt_sale).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.view_line).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_prompt_sale).visibility = View.VISIBLE
        }
        // The click listener is attached even when the prompt is hidden.
        requireView().findViewById<LinearLayout>(R.id.ll_prompt_sale).setOnClickListener(ClickListener(1, this))
    }

    /**
     * Rereads progress after a lesson test so that newly unlocked lessons and the exam entry
     * appear without reloading from the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (adapter == null) {
            return
        }
        // Returns early if lessons have not arrived yet, since the indexing below needs a
        // non-empty list.
        if (lessons.size < 1) {
            return
        }

        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        achievement = AchievementManager.instance!!.getOrCreateAchievement("krcn_1")
        if (achievement!!.pron > 2) {
            // Drops the old exam entry so it is rebuilt from the current pron; when pron is 2 or
            // lower, nothing is removed or added.
            if (lessons[lessons.size - 1].id == -1) {
                lessons.removeAt(lessons.size - 1)
            }
            if (lessons[lessons.size - 1].id != -1) {
                val localExam = KOCharLesson()
                val ids = mutableListOf<Int>()
                for (i in 1 until achievement!!.pron) {
                    lessons[i].charIndices?.forEach {
                        ids.add(it)
                    }
                }

                localExam.charIndices = Ints.toArray(ids)
                localExam.id = -1
                localExam.title = LingoSkillApplication.app.applicationContext.resources.getString(R.string.exam)
                lessons.add(localExam)
            }
        }

        // Without this, the adapter would keep the unlocked index it was given at creation.
        adapter!!.unlockedLessonIndex = achievement!!.pron
        adapter!!.notifyDataSetChanged()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared repository singleton when the view goes away.
        KoCharRepository.instance = null
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_ko_syllable_index, container, false)

        return rootView
    }

    companion object {

        /**
         * Adapter position of the introduction entry; the click handler compares against it.
         */
        const val HEADER_POSITION = 0
    }

    /**
     * One listener class serves two buttons, chosen by the type passed to the constructor.
     */
    class ClickListener : View.OnClickListener {
        private var fragment: KOSyllableIndexFragment

        private var type: Int = 0

        constructor(type: Int, fragment: KOSyllableIndexFragment) {
            this.fragment = fragment
            this.type = type
        }


        @Instrumented
        override fun onClick(v: View?) {
            // Type 0 opens the syllable table and type 1 opens the subscription screen; each
            // reports the click to VdsAgent first, and any other type throws.
            when (type) {
                0 -> {
                    VdsAgent.onClick(this, v)
                    fragment.startActivity(Intent(fragment.requireContext(), KOYinTuActivity::class.java))
                }
                1 -> {
                    VdsAgent.onClick(this, v)
                    val context = fragment.requireContext()
                    context.startActivity(Intent(context, SubscriptionActivity::class.java))
                }
                else -> throw NullPointerException()
            }
        }
    }

}
