/*
 * A ViewPager adapter that shows one page per lesson of a unit, with an optional tips page in
 * front when the unit has a non-empty description and a speak page at the end unless the env
 * keyLanguage is one of the listed values. When it is built, it reads two snapshots from the
 * current achievement. progressInfo is a ThreePartValue whose first, second and third parts are
 * compared with the unit's levelId, the unit's sortIndex and a 1-based lesson position. starRecord
 * is a map keyed by unit id. Together they decide whether each lesson page is locked, startable or
 * completed, whether the speak page is open, and which page scrollToCurrent selects. Clicks go
 * through the listener classes back to the LessonListView.
 */
package app.learn.banner

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.audio.store.LongIntMapCodec
import app.audio.store.ThreePartValue
import app.learn.presenter.exam.LessonListView
import app.login.config.LoginLayoutStyle
import app.util.OneKeyLoginHelper
import app.util2.CommonUtils
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.ui.learn.BaseTipsActivity
import com.ralnedex.lingoskill.unity.env.Env
import com.umeng.analytics.MobclickAgent
import java.util.Locale

/**
 * The view supplies both the Context for starting activities and the callbacks the listeners
 * invoke. paywallCallback may be null, and then the unlogged paywall branch only sets the flag.
 */
class LessonIndexAdapter(
    private val lessons: List<Lesson>,
    val unit: Unit,
    val view: LessonListView,
    val paywallCallback: OneKeyLoginHelper?
) : PagerAdapter() {
    /**
     * Cached once per adapter and read only by bindCommonColors. The other checks call
     * LingoSkillApplication.env() again each time.
     */
    val env: Env = LingoSkillApplication.env()
    /**
     * Every bind and scroll method dereferences this with !!, so it must stay non-null while pages
     * are bound. That includes values assigned through progressRecord.
     */
    private var progressInfo: ThreePartValue?
    var starRecord: LongIntMapCodec?

    init {
        // mainTitle and mainTitleTt are getters without backing fields, so reading them here works
        // even though they are declared further down.
        val main = mainTitle
        // The snapshot is taken once. Later changes to the achievement are not seen until
        // progressRecord or learnedRecord is reassigned.
        progressInfo = ThreePartValue().apply { fill(main) }
        starRecord = LongIntMapCodec.parse(mainTitleTt)
    }

    /**
     * Creates the AchievementManager singleton on first use with double-checked locking. It then
     * returns the current achievement's main string, fetched again on each read.
     */
    private val mainTitle: String
        get() {
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            return AchievementManager.instance!!.currentAchievement.getMain()
        }

    /**
     * Same lazy singleton creation as mainTitle, but returns the nullable main_tt string that
     * starRecord is parsed from.
     */
    private val mainTitleTt: String?
        get() {
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            return AchievementManager.instance!!.currentAchievement.getMain_tt()
        }

    /**
     * position of the lesson the learner has reached in this unit
     */
    fun getTargetPosition(): Int {
        // Starts at the first lesson. It takes progressInfo.third only when this unit is the
        // progress unit, then raises the result to the unit's starRecord entry. For example,
        // progress (2, 5, 3) on a level-2 unit with sortIndex 5 and a star entry of 4 gives max(3,
        // 4) = 4.
        var bestPosition = 1
        if (unit.levelId >= progressInfo!!.first) {
            if (unit.sortIndex >= progressInfo!!.second) {
                if (unit.sortIndex == progressInfo!!.second) bestPosition = progressInfo!!.third
                var spPosition: Int?
                if ((starRecord?.let { it.map[unit.unitId] }.apply { spPosition = this }) != null) {
                    bestPosition = bestPosition.coerceAtLeast(spPosition!!)
                }
                return bestPosition
            }
        }
        // The unit's level or sortIndex is below the progress values, so the whole unit counts as
        // reached and the page count is returned.
        return count
    }

    /* The progress snapshots and page helpers under the names BaseLessonIndexFragment reads. */
    var progressRecord: ThreePartValue? get() = progressInfo; set(value) { progressInfo = value }
    var learnedRecord: LongIntMapCodec? get() = starRecord; set(value) { starRecord = value }
    fun getProgressText(): String = mainTitle
    fun getLearnedText(): String? = mainTitleTt
    fun getPageCount(): Int = count
    /**
     * True only for the first item of a unit with a non-empty description, which is the same test
     * that places the tips page at index 0.
     */
    fun isStoryPage(firstItem: Boolean): Boolean = shouldShowTip(firstItem)
    fun hasEndStory(): Boolean = hasSpeakCell
    /** The page of the lesson the learner has reached (pages shift by one behind a tips page). */
    fun getLearnedIndex(): Int = (getTargetPosition() - 1 + (if (shouldShowTip(true)) 1 else 0)).coerceAtMost(count - 1)
    fun refreshStartStoryView(cell: View) = bindTipsCell(cell)
    fun refreshEndStoryView(cell: View) = bindSpeakCell(cell)
    fun refreshLessonView(position: Int, cell: View) = bindLessonCell(position, cell)

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a blank-string description adds no
     * tips page.
     */
    private fun shouldShowTip(firstItem: Boolean): Boolean =
        firstItem && !TextUtils.isEmpty(unit.description)

    /**
     * the listed languages have no speak cell
     */
    private val hasSpeakCell: Boolean
        get() = LingoSkillApplication.env().keyLanguage != 3 && LingoSkillApplication.env().keyLanguage != 18
            && LingoSkillApplication.env().keyLanguage != 21
            && LingoSkillApplication.env().keyLanguage != 22
            && LingoSkillApplication.env().keyLanguage != 23
            && LingoSkillApplication.env().keyLanguage != 24
            && LingoSkillApplication.env().keyLanguage != 25
            && LingoSkillApplication.env().keyLanguage != 26

    /**
     * Lessons plus at most one tips page and one speak page. For example, 5 lessons with a
     * description and a speak page give 7 pages.
     */
    override fun getCount(): Int {
        var count = lessons.size
        // The argument is just the null test. The page is only added when shouldShowTip also finds
        // the description non-empty.
        if (shouldShowTip(unit.description != null)) count++
        if (hasSpeakCell) count++
        return count
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the inflated cell itself, so identity is the page key.
        return view === `object`
    }

    /**
     * Page layout, with tips and speak pages present and 5 lessons: page 0 is tips, pages 1 to 5
     * show lessons[0] to lessons[4], and page 6 is speak. For example, page 3 binds lessons[2].
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val cell: View = when {
            shouldShowTip(position == 0) -> {
                inflater.inflate(R.layout.item_cs_lesson_index_tip_cell, container, false).apply {
                    bindTipsCell(this)
                }
            }
            // This is checked before the lesson branch so that the last index never reaches
            // lessons[position], which would be out of range.
            hasSpeakCell && position == count - 1 -> {
                inflater.inflate(R.layout.item_cs_lesson_index_speak_cell, container, false).apply {
                    bindSpeakCell(this)
                }
            }
            else -> {
                inflater.inflate(R.layout.item_cs_lesson_index, container, false).apply {
                    // The tips page takes index 0, so lesson pages are shifted back by one.
                    if (shouldShowTip(true)) {
                        bindLessonCell(position - 1, this)
                    } else bindLessonCell(position, this)
                }
            }
        }
        // The page position is stored on the cell before it is added to the container.
        cell.tag = position
        container.addView(cell)
        return cell
    }

    private fun bindTipsCell(cell: View) {
        cell.findViewById<ImageView>(R.id.btn_start).run {
            setOnClickListener {
                // The BillingManager is only created for units other than sortIndex 1. The
                // condition below tests sortIndex != 1 first, so instance!! is never reached for
                // unit 1.
                if (unit.sortIndex != 1) {
                    if (BillingManager.instance == null) {
                        synchronized(BillingManager::class.java) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = BillingManager(null)
                            }
                        }
                    }
                }
                // Tips are free for unit sortIndex 1, for members, for unit 26 under keyLanguage 3
                // or 18, and for units below 4 under keyLanguage 25. Every other case goes to the
                // paywall instead of the tips activity.
                if (unit.sortIndex != 1 && !BillingManager.instance!!.isMember() && !(
                        unit.sortIndex == 26 && (LingoSkillApplication.env().keyLanguage == 3 || LingoSkillApplication.env().keyLanguage == 18)
                    ) && !(
                        LingoSkillApplication.env().keyLanguage == 25 && unit.sortIndex < 4
                    )
                ) {
                    // An unlogged user gets the auth flow instead of the subscription page, and
                    // the flag marks that the paywall was shown.
                    if (LingoSkillApplication.env().isUnloginUser) {
                        LingoSkillApplication.isPaywallShown = true
                        paywallCallback?.startAuth(LoginLayoutStyle.FULL_PORT)


                        return@setOnClickListener
                    } else if (unit.sortIndex == 2) {
                        // The analytics event is only sent for logged-in non-members on unit 2,
                        // right before the subscription page opens.
                        MobclickAgent.onEvent(view.getContext()!!, "EnterBillingPageFromUnit2")
                    }
                    val context = view.getContext()!!
                    context.startActivity(
                        Intent(
                            context,
                            SubscriptionActivity::class.java
                        )
                    )
                    return@setOnClickListener
                }
                // Reached only when the paywall check passes. It hands the unit's description, id
                // and sortIndex to the tips activity.
                view.getContext()!!.startActivity(
                    BaseTipsActivity.newIntent(
                        view.getContext()!!, unit.description, unit.unitId, unit.sortIndex
                    )
                )
            }
            // The icon and colors below are applied whatever the gating result, since the gating
            // is evaluated only at click time.
            setImageResource(R.drawable.ic_lesson_tips_light)
        }
        cell.findViewById<LinearLayout>(R.id.ll_item).setBackgroundResource(R.drawable.bg_lesson_tips_light)
        cell.findViewById<TextView>(R.id.tv_desc)
            .setTextColor(view.getContext()!!.resources.getColor(R.color.color_main_primary_black))
        bindProIcon(cell)
    }

    /**
     * Repeats the getTargetPosition computation, but locks the page instead of returning count.
     * For example, with 5 lessons, a bestPosition of 6 opens it and 5 locks it.
     */
    private fun bindSpeakCell(cell: View) {
        val ivStart = cell.findViewById<ImageView>(R.id.btn_start)
        // compute unit step
        var bestPosition = 1
        if (unit.levelId >= progressInfo!!.first) {
            if (unit.sortIndex >= progressInfo!!.second) {
                if (unit.sortIndex == progressInfo!!.second) bestPosition = progressInfo!!.third
                var spPosition: Int?
                if ((starRecord?.let { it.map[unit.unitId] }.apply { spPosition = this }) != null) {
                    bestPosition = bestPosition.coerceAtLeast(spPosition!!)
                }
                // The speak cell opens once bestPosition is past the unit's last lesson.
                if (bestPosition > lessons.size) {
                    ivStart.setImageResource(R.drawable.ic_lesson_speak_light)
                    // Kind 1 and kind 0 both call selectLesson, so they differ only in which
                    // branch created them.
                    ivStart.setOnClickListener(LessonUnitClickListener(1, this))
                    bindProIcon(cell)
                } else {
                    ivStart.setImageResource(R.drawable.ic_lesson_speak_lock)
                    ivStart.setOnClickListener(null)
                    bindProIcon(cell)
                }
                return
            }
        }
        // The unit is behind the progress values, so the speak page is always open here.
        ivStart.setImageResource(R.drawable.ic_lesson_speak_light)
        ivStart.setOnClickListener(LessonUnitClickListener(0, this))
        bindProIcon(cell)
    }

    /**
     * @param position: index of the lesson in [lessons]
     */
    private fun bindLessonCell(position: Int, cell: View) {
        // findViewById
        val lesson = lessons[position]
        val ivStart = cell.findViewById<ImageView>(R.id.btn_start)
        val tvMessage = cell.findViewById<TextView>(R.id.tv_lesson_description)
        val tvReviewName = cell.findViewById<TextView>(R.id.tv_review_name)
        val ivNext = cell.findViewById<ImageView>(R.id.btn_next)
        val clContent = cell.findViewById<LinearLayout>(R.id.ll_item)
        val starLayout = cell.findViewById<FlexboxLayout>(R.id.flex_star)
        // Stars start hidden. Only bindCompletedState can show them.
        starLayout.visibility = View.INVISIBLE
        // compare lesson completion and progress info to set item state(0 for lock,1 for startable,2 for finished)
        val star = starRecord?.let { it.map[unit.unitId] }
        val mode = when {
            // Take progress (1, 3, 4) and a level-1 unit with sortIndex 3. Position 2 (below
            // third-1) is completed, position 3 is startable and position 4 is locked. A unit with
            // sortIndex 4 is all locked, and one with sortIndex 2 is all completed.
            unit.levelId >= progressInfo!!.first && unit.sortIndex >= progressInfo!!.second && !(unit.sortIndex == progressInfo!!.second && position < progressInfo!!.third - 1) -> {
                if (unit.sortIndex == progressInfo!!.second && position == progressInfo!!.third - 1) {
                    bindStartState(ivStart, ivNext, clContent, LessonStartListener(0, this, lesson))
                    1
                } else {
                    bindLockedState(ivStart, ivNext, clContent)
                    0
                }
            }
            else -> {
                bindCompletedState(cell, lesson, ivStart, ivNext, clContent, starLayout)
                2
            }
        }
        // The star entry can only raise a page's state, never lower it. For example, a locked
        // lesson with sortIndex 2 and a star of 3 becomes completed, and a locked lesson equal to
        // the star becomes startable with kind 1.
        if (star != null) {
            when {
                lesson.sortIndex < star -> {
                    if (mode != 2) bindCompletedState(cell, lesson, ivStart, ivNext, clContent, starLayout)
                }
                lesson.sortIndex == star -> {
                    if (mode != 2 && mode != 1) bindStartState(ivStart, ivNext, clContent, LessonStartListener(1, this, lesson))
                }
                else -> {
                    if (mode != 2 && mode != 1) bindLockedState(ivStart, ivNext, clContent)
                }
            }
        }

        // The description is split on the separator and trailing empty pieces are dropped. Each
        // piece is then trimmed and cleared of text up to its first colon. For example, "A: Hi"
        // and "B: Bye" become " Hi\n Bye\n", keeping the space after each colon.
        tvMessage.text = (lesson.description ?: "").split("!@@@!").dropLastWhile { it.length == 0 }.toTypedArray()
            .flatten { it.length != 0 }
        // Uses the default locale so that the lesson number is formatted for the device.
        tvReviewName.text = String.format(
            Locale.getDefault(),
            LingoSkillApplication.instance.applicationContext.resources.getString(R.string.LESSON_s),
            lesson.sortIndex
        )
        // Runs last because it overwrites the background that the state binders set.
        bindCommonColors(cell)
    }

    /**
     * Trimming happens before the prefix is cut, so whitespace after the colon remains. Every kept
     * line ends with a newline, including the last.
     */
    private fun Array<String>.flatten(predicate: (String) -> Boolean): String = mapNotNull { s ->
        s.trim { it <= ' ' }
            .takeIf(predicate)
            // drop the prefix up to and including the first ':'
            ?.let { if (it.indexOf(':') != -1) it.substring(it.indexOf(':') + 1) else it }
    }.joinToString(separator = "") { it + "\n" }

    /**
     * The redo button (kind 0) reopens the lesson, and the next button (kind 1) marks it done.
     */
    private fun bindCompletedState(cell: View, lesson: Lesson, ivStart: ImageView, ivNext: ImageView, clContent: LinearLayout, starLayout: FlexboxLayout) {
        ivStart.isEnabled = true
        clContent.setBackgroundResource(R.drawable.bg_lesson_index_light)
        ivNext.setImageResource(R.drawable.ic_lesson_exam_light)
        ivStart.setImageResource(R.drawable.ic_lesson_redo_light)
        ivNext.visibility = View.VISIBLE
        starLayout.visibility = View.VISIBLE
        ivStart.visibility = View.VISIBLE
        ivStart.setOnClickListener(LessonClickListener(0, this, lesson))
        ivNext.setOnClickListener(LessonClickListener(1, this, lesson))
        // This is the same view as starLayout, so the VISIBLE set above is undone here. Stars
        // reappear only when the lesson has an entry.
        val flex = cell.findViewById<FlexboxLayout>(R.id.flex_star)
        flex.visibility = View.INVISIBLE
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        // Stars are read fresh from the current achievement on each bind and keyed by lessonId,
        // unlike starRecord, which is keyed by unit id.
        val starRecord = AchievementManager.instance!!.currentAchievement.stars
        val starHelper = LongIntMapCodec.parse(starRecord)
        val starMap = starHelper.map
        val currentId = lesson.lessonId
        if (starMap.keys.contains(currentId)) {
            val c = starMap[currentId]
            val count = flex.childCount
            for (i in 0 until count) {
                val img = flex.getChildAt(i) as ImageView
                // Fills the first c children. For example, c = 2 with 3 children fills stars 0 and
                // 1 and greys star 2.
                if (i <= c!! - 1) {
                    img.setImageResource(R.drawable.ic_lesson_finish_star_small)
                } else {
                    val wrapColorList = ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                    var drawable: Drawable = CommonUtils.getDrawableRes(
                        LingoSkillApplication.instance,
                        LingoSkillApplication.instance,
                        R.drawable.ic_lesson_finish_star_small
                    )
                    // When a constant state exists, a new instance is built from it, so the tint
                    // is applied to that instance rather than to the one getDrawableRes returned.
                    if (drawable.constantState != null) {
                        drawable = drawable.constantState!!.newDrawable()
                    }
                    CommonUtils.tintDrawable(drawable, wrapColorList, img)
                }
            }
            flex.visibility = View.VISIBLE
        }
    }

    /**
     * The lesson is disabled with no listener, and the next button is removed from layout.
     */
    private fun bindLockedState(ivStart: ImageView, btnNext: ImageView, clContent: LinearLayout) {
        ivStart.isEnabled = false
        clContent.setBackgroundResource(R.drawable.bg_lesson_index_light)
        ivStart.setImageResource(R.drawable.ic_lesson_locked_light)
        btnNext.visibility = View.GONE
        ivStart.visibility = View.VISIBLE
        ivStart.setOnClickListener(null)
    }

    /**
     * The listener decides which updateLesson call runs. bindLessonCell passes kind 0 for the
     * progress lesson and kind 1 for the star lesson.
     */
    private fun bindStartState(ivStart: ImageView, btnNext: ImageView, clContent: LinearLayout, listener: View.OnClickListener) {
        ivStart.isEnabled = true
        clContent.setBackgroundResource(R.drawable.bg_lesson_index_light)
        ivStart.setImageResource(R.drawable.ic_lesson_start_light)
        btnNext.visibility = View.GONE
        ivStart.visibility = View.VISIBLE
        ivStart.setOnClickListener(listener)
    }

    private fun bindProIcon(cell: View) {
        val ivFunPro = cell.findViewById<ImageView>(R.id.iv_fun_pro)
        // The same short-circuit as in bindTipsCell: for unit 1 the visibility test below never
        // reaches instance!!.
        if (unit.sortIndex != 1) {
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager(null)
                    }
                }
            }
        }
        // The pro badge is hidden for unit sortIndex 1, for members, and for units below 4 under
        // keyLanguage 25.
        ivFunPro.visibility =
            if (unit.sortIndex == 1 || BillingManager.instance!!.isMember() || (LingoSkillApplication.env().keyLanguage == 25 && unit.sortIndex < 4)) View.GONE
            else View.VISIBLE
    }

    private fun bindCommonColors(cell: View) {
        with(cell) {
            val clContainer = findViewById<LinearLayout>(R.id.ll_item)
            val tvReviewName = findViewById<TextView>(R.id.tv_review_name)
            val tvLessonDescription = findViewById<TextView>(R.id.tv_lesson_description)
            // The silent background is used whenever the env is not in audio mode.
            if (env.isAudioModel) {
                clContainer.setBackgroundResource(R.drawable.bg_lesson_index_light)
            } else {
                clContainer.setBackgroundResource(R.drawable.bg_lesson_index_light_silent)
            }

            tvReviewName.setTextColor(
                view.getContext()!!.resources.getColor(R.color.color_main_primary_black)
            )
            tvLessonDescription.setTextColor(view.getContext()!!.resources.getColor(R.color.color_main_second_black))
            bindProIcon(this)
        }
    }

    /**
     * Units behind progress jump to the last page. Otherwise the target is progressInfo.third on
     * the progress unit, or 1, raised to the star entry and capped at count-1.
     */
    fun scrollToCurrent(viewPager: ViewPager, smooth: Boolean) {
        var targetPosition = 1
        if (unit.levelId < progressInfo!!.first) {
            // Any exception from setCurrentItem is printed and swallowed, which leaves the pager
            // on its current page.
            try {
                viewPager.setCurrentItem(count - 1, smooth)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        if (unit.sortIndex < progressInfo!!.second) {
            try {
                viewPager.setCurrentItem(count - 1, smooth)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        if (unit.sortIndex == progressInfo!!.second) targetPosition = progressInfo!!.third
        //judge stars
        var spPosition: Int? = null
        starRecord?.run {
            spPosition = map[unit.unitId]
            serialize()
        }
        if (shouldShowTip(true)) {
            if (spPosition != null) {
                targetPosition = targetPosition.coerceAtLeast(spPosition!!)
                spPosition!!.toString()
                progressInfo!!.toString()
            }
            try {
                // The tips page sits at index 0, so a 1-based lesson position is already the page
                // index.
                viewPager.setCurrentItem(if (targetPosition >= count) count - 1 else targetPosition, smooth)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (spPosition != null) {
                targetPosition = targetPosition.coerceAtLeast(spPosition!!)
            }
            try {
                // For example, with no tips page and a target of 3, page 2 is selected, which
                // shows lessons[2].
                viewPager.setCurrentItem((if (targetPosition >= count) count - 1 else targetPosition) - 1, smooth) // no tips cell before the lessons
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the cell that instantiateItem added, found through the returned object.
        container.removeView(`object` as View)
    }

}
