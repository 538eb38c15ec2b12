/*
 * Shows the score after a test-out, stores it as the unit's best score in the current achievement
 * and wires the buttons by pass or fail. initViews reads the arguments, merges the score into
 * score_kaohe and saves the achievement through AchievementManager. It then attaches
 * FinishButtonListener instances, which read lessonId and unitId back from the fragment when redo
 * is tapped.
 */
package com.ralnedex.lingoskill.ui.learn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.achievement.AchievementManager
import app.audio.store.LongIntMapCodec
import cn.quavovia.R
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.Achievement
import kotlinx.android.synthetic.main.fragment_lesson_test_out_finish.*

@Suppress("PrivatePropertyName")
open class LessonTestOutFinishFragment : BaseFragment() {

    private var score: Int = 0
    private var lessonId: Long = 0
    private var unitId: Long = 0

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_lesson_test_out_finish, container, false)
    }

    // Holds the achievement taken from AchievementManager in initViews; it is null until then.
    var achievement: Achievement? = null
    override fun initViews(savedInstanceState: Bundle?) {
        // The caller must put the score under extra_int, the unit id under extra_long and the
        // lesson id under extra_long_2.
        score = requireArguments().getInt("extra_int")
        lessonId = requireArguments().getLong("extra_long_2")
        unitId = requireArguments().getLong("extra_long")
        tv_score.text = getString(R.string._score, "" + score)
        // Creates the shared AchievementManager lazily, checking again inside the class lock so
        // two threads cannot both create one.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        achievement = AchievementManager.instance!!.currentAchievement
        // Keeps the best score per unitId. For example, "5:40;" with unitId 5 and score 70
        // becomes "5:70;". A lower score leaves the entry unchanged.
        val map = LongIntMapCodec.parse(achievement!!.score_kaohe).map
        if (map.containsKey(unitId)) {
            val storedScore = map[unitId]!!
            if (score > storedScore) map[unitId] = score
        } else {
            map[unitId] = score
        }
        // Writes each entry back as "key:value;", so a map of 5 to 70 and 7 to 90 gives
        // "5:70;7:90;", following the map's iteration order.
        val sb = StringBuilder()
        map.forEach { entry ->
            sb.append(entry.key.toString() + "")
            sb.append(":")
            sb.append(entry.value)
            sb.append(";")
        }
        achievement!!.score_kaohe = sb.toString()
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        AchievementManager.instance!!.saveAchievement(achievement!!)

        // A score of 60 or more wires only btn_ok; below that, only btn_redo and btn_back get
        // listeners.
        if (score >= 60) {
            rootView!!.findViewById<View>(R.id.btn_ok).setOnClickListener(FinishButtonListener(this, 0))
        } else {
            rootView!!.findViewById<View>(R.id.btn_redo).setOnClickListener(FinishButtonListener(this, 1))
            rootView!!.findViewById<View>(R.id.btn_back).setOnClickListener(FinishButtonListener(this, 2))
        }
    }

    // Holds the fragment as target and an index that picks the action. Index 1 shows a new
    // BaseLessonTestOutFragment for the same lesson and unit, and 0 or any other value finishes
    // the activity.
    private class FinishButtonListener constructor(
        private val target: Any,
        private val index: Int
    ) :
        View.OnClickListener {

        @Instrumented
        override fun onClick(view: View?) {
            when (index) {
                // BtnOk
                0 -> {
                    (target as LessonTestOutFinishFragment).baseActivity!!.finish()
                }
                // BtnRedo
                1 -> {
                    (target as LessonTestOutFinishFragment).baseActivity!!.showFragment(
                        BaseLessonTestOutFragment.newInstance(
                            (target as LessonTestOutFinishFragment).lessonId, true,
                            (target as LessonTestOutFinishFragment).unitId
                        )
                    )
                }
                // BtnBack
                else -> {
                    (target as LessonTestOutFinishFragment).baseActivity!!.finish()
                }
            }
        }

    }

}
