/*
 * Shows the lesson-complete screen after a syllable lesson. initViews reads the lesson index from
 * the "extra_int" argument, runs bounce scale animations on the deer and star images and a looping
 * rotation on the star background, and decides whether a next-lesson button appears.
 * ButtonClickListener keeps the fragment as its owner. On click it either finishes the host
 * activity, or finishes it and starts the test for lesson sortIndex + 1 in the course chosen by
 * keyLanguage, then opens the subscription screen for non-members. Views are looked up through
 * getCachedView, whose map is emptied in onDestroyView so a later view never gets references from
 * a destroyed one.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import app.achievement.BillingManager
import app.data.ar.ArDataManager
import app.db.version.KoCharRepository
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R as LingoR
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTestIndexActivity
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableTest
import com.ralnedex.lingoskill.widget.animations.RotateAnimation

class SyllableFinishFragment : BaseFragment() {
    /**
     * Position of the finished lesson, set in initViews; the next button targets sortIndex + 1,
     * and a value of -1 hides that button.
     */
    var sortIndex = 0

    // kind 0 closes the screen, kind 1 also opens the next lesson's test
    class ButtonClickListener(val kind: Int, val owner: Any) :
            android.view.View.OnClickListener {
        @Instrumented
        override fun onClick(v: View) {
            when (this.kind) {
                0 -> {
                    VdsAgent.onClick(this, v)
                    (this.owner as SyllableFinishFragment).baseActivity!!.finish()
                }
                1 -> {
                    VdsAgent.onClick(this, v)
                    (this.owner as SyllableFinishFragment).baseActivity!!.finish()
                    // Maps keyLanguage to a course code, the same table as in initViews; only the
                    // prefix is tested below. For example, 13 gives "krcn" and takes the Korean
                    // branch, while an unmapped value gives "" and starts no test at all.
                    val language = (this.owner as SyllableFinishFragment).requireEnv().keyLanguage.let {
                        when (it) {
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
                    }
                    // Japanese tests are started from a plain index, while the Korean and Arabic
                    // branches first build the lesson list and pass the lesson object.
                    if (language.startsWith("jp")) {
                        (this.owner as SyllableFinishFragment).startActivity(SyllableTest.newIntent(
                                (this.owner as SyllableFinishFragment).baseActivity!!,
                                (this.owner as SyllableFinishFragment).sortIndex + 1))
                    } else if (language.startsWith("kr")) {
                        // Double-checked lazy creation of the shared repository: the second null
                        // check inside the lock stops two threads from each building one.
                        if (KoCharRepository.instance == null) {
                            synchronized(KoCharRepository::class.java) {
                                if (KoCharRepository.instance == null) {
                                    KoCharRepository.instance = KoCharRepository(LingoSkillApplication.instance!!)
                                }
                            }
                        }
                        val list = KoCharRepository.instance!!.buildLessons()
                        // This index stays in range only because initViews shows this button just
                        // when sortIndex + 1 is below the hard-coded lesson count for the course.
                        val lesson = list[(this.owner as SyllableFinishFragment).sortIndex + 1]
                        (this.owner as SyllableFinishFragment).startActivity(KOSyllableTest.createIntent(
                                (this.owner as SyllableFinishFragment).baseActivity!!,
                                lesson))
                    } else if (language.startsWith("ar")) {
                        // getInstance builds the shared manager on first use.
                        val list = ArDataManager.getInstance().buildLessons(
                                (this.owner as SyllableFinishFragment).requireContext())
                        // The element is cast so it can be handed to
                        // ARSyllableTestIndexActivity.createIntent.
                        val lesson = list[(this.owner as SyllableFinishFragment).sortIndex + 1] as ARSyllableLesson
                        (this.owner as SyllableFinishFragment).startActivity(ARSyllableTestIndexActivity.createIntent(
                                (this.owner as SyllableFinishFragment).baseActivity!!,
                                lesson))
                    }
                    // Same double-checked lazy creation for the billing singleton, here built with
                    // a null argument.
                    if (BillingManager.instance == null) {
                        synchronized(BillingManager::class.java) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager(null)
                            }
                        }
                    }
                    // Runs after any test launch, so a non-member's click requests both the test
                    // and the subscription screen.
                    if (! BillingManager.instance!!.isMember) {
                        val context = (this.owner as SyllableFinishFragment).requireContext()
                        context.startActivity(Intent(context, SubscriptionActivity::class.java))
                    }
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // requireArguments throws when no arguments were set; a missing key reads as 0.
        sortIndex = requireArguments().getInt("extra_int")
        // The deer starts at half size and half opacity and the star at zero size, so the bounce
        // animations below grow both to full size over 1200 ms.
        val ivDeer = getCachedView(LingoR.id.iv_deer) as ImageView
        ivDeer.scaleX = 0.5f
        ivDeer.scaleY = 0.5f
        ivDeer.alpha = 0.5f
        val ivStar = getCachedView(LingoR.id.iv_star) as ImageView
        ivStar.scaleX = 0.0f
        ivStar.scaleY = 0.0f
        val ivStarBg = getCachedView(LingoR.id.iv_star_bg) as ImageView
        ViewCompat.animate(ivDeer).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(1200L).setInterpolator(
                BounceInterpolator()).start()
        ViewCompat.animate(ivStar).scaleX(1.0f).scaleY(1.0f).setDuration(1200L).setInterpolator(
                BounceInterpolator()).start()
        // A repeat count of -1 loops the 3000 ms rotation until the view goes away.
        RotateAnimation().with(ivStarBg).setRepeatCount(-1).setRepeatMode(
                Animation.RESTART).setDuration(3000).start()
        val language = requireEnv().keyLanguage.let {
            when (it) {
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
        }
        // Number of syllable lessons in the current course
        val size = if (language.startsWith("jp")) {
            9
        } else if (language.startsWith("kr")) {
            8
        } else if (language.startsWith("ar")) {
            8
        } else {
            9
        }
        val btnFinish = getCachedView(LingoR.id.btn_finish) as AppCompatButton
        btnFinish.setOnClickListener(ButtonClickListener(0, this))
        val btnNext = getCachedView(LingoR.id.btn_next) as AppCompatButton
        val viewLine = getCachedView(LingoR.id.view_line)!!
        // Example: the Korean course has size 8, so sortIndex 7 gives 8 >= 8 and hides the button
        // and divider, while sortIndex 6 shows them and leads to lesson 7.
        if (sortIndex + 1 >= size || sortIndex == -1) {
            btnNext.visibility = View.GONE
            VdsAgent.onSetViewVisibility(btnNext, View.GONE)
            viewLine.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewLine, View.GONE)
        } else {
            btnNext.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(btnNext, View.VISIBLE)
            viewLine.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(viewLine, View.VISIBLE)
            // The listener is attached only in this branch, so a hidden button never gets one.
            btnNext.setOnClickListener(ButtonClickListener(1, this))
        }
        val tvDesc = getCachedView(LingoR.id.tv_desc) as TextView
        tvDesc.setText(R.string.you_have_completed_this_lesson)
    }

    companion object {
        @JvmField
        val INDEX_DEFAULT = 0
    }

    /**
     * Maps view ids to views found under this fragment's root. getCachedView fills it lazily and
     * onViewCleared empties it.
     */
    private var viewCache: java.util.HashMap<Int, View>? = null

    override fun onViewCleared() {
        if (this.viewCache != null) {
            this.viewCache!!.clear()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_alphabet_finish , container , false)
    }

    fun getCachedView(id: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        // The id is boxed with Integer.valueOf to serve as the map key.
        var view: View? = this.viewCache!![Integer.valueOf(id)]
        if (view == null) {
            // Before the view is created, this returns null without caching anything, so a later
            // call repeats the lookup.
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(id)
            // A null result from findViewById is stored too, but the null check above makes the
            // next call search again.
            this.viewCache!![Integer.valueOf(id)] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed keeps the cache from holding views of a layout that
        // is gone; createContentView inflates a fresh one next time.
        onViewCleared()
    }
}
