/*
 * Shows the result screen after a lesson exam. It reads the correct count, rate and elapsed time
 * from the fragment arguments, and stores a new best score for this lesson in the shared
 * achievement record. After layout it slides the score and button panels off screen. When there
 * are correct answers, it floats one randomly chosen icon per correct answer up the screen, each
 * with a FinishButtonAnimListener. With none, it slides the panels straight back in. initViews
 * must set lessonIndex before finishLessonExam runs, because that index keys the stored score.
 */
package com.ralnedex.lingoskill.ui.learn

import app.base.rx.UiUtils
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.achievement.AchievementManager
import app.base.BaseApplication
import app.learn.presenter.FinishButtonAnimListener
import app.sentence.util.IntMapCodec
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_lesson_exam_finish.*
import unnamed.ExamFinishClickListener
import androidx.core.view.ViewCompat
import java.util.Random
import java.util.concurrent.TimeUnit

class BaseLessonExamFinishFragment : BaseFragment() {
    /**
     * The last chosen icon name, kept so that neighbouring icons never repeat the same drawable.
     */
    private var lastIconName: String? = null
    /**
     * Horizontal pixel centers of the floating icons, one per correct answer.
     */
    private val iconPositions = ArrayList<Int>()
    var lessonIndex: Long = 0
    /**
     * Replaced by the first element of the result array before anything reads it.
     */
    private var correctCount: Int = 21
    /**
     * Holds milliseconds from the arguments, then is overwritten with whole seconds.
     */
    private var elapsedMillis: Long = 0

    private fun finishLessonExam() {
        // Element 0 is the number of correct answers and element 1 is the correct rate shown with
        // a percent sign; a missing array throws on the next line.
        val result = requireArguments().getIntArray("extra_int_array")

        tv_correct_count!!.text = result!![0].toString()
        tv_correct_rate.text = "${result[1]}%"


        correctCount = result[0]

        // Lazily create the shared achievement manager
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        val instance = AchievementManager.instance!!
        // The exam field is a serialized map from lesson index to best correct count. It is
        // parsed, updated for this lesson, serialized again and saved back through the same
        // manager.
        val examScoreInfo = IntMapCodec.parse(instance.currentAchievement.exam)
        // A stored value of zero or more counts as an existing record. It is only replaced, and
        // the label only shown, when the new count is strictly higher, so a tie hides the label.
        // Otherwise the count is appended as a first record, and the label is shown only if it is
        // above zero.
        if (examScoreInfo.map.get(lessonIndex.toInt()) >= 0) {
            if (correctCount > examScoreInfo.map.get(lessonIndex.toInt())) {
                examScoreInfo.map.put(lessonIndex.toInt(), correctCount)
                tv_new_high_score.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tv_new_high_score, View.VISIBLE)
            } else {
                tv_new_high_score.visibility = View.INVISIBLE
                VdsAgent.onSetViewVisibility(tv_new_high_score, View.INVISIBLE)
            }
        } else {
            examScoreInfo.map.append(lessonIndex.toInt(), correctCount)
            if (correctCount > 0) {
                tv_new_high_score.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tv_new_high_score, View.VISIBLE)
            }
        }

        val newExamRecord = examScoreInfo.serialize()
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        val ach = AchievementManager.instance!!.currentAchievement
        ach.exam = newExamRecord
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        AchievementManager.instance!!.saveAchievement(ach)

        elapsedMillis = requireArguments().getLong("extra_long_2")
        // Integer division drops the sub-second part; for example 125000 ms becomes 125 s, shown
        // as 2 minutes and 5 seconds.
        elapsedMillis = elapsedMillis / DateUtils.SECOND_IN_MILLIS
        val minutes = elapsedMillis / 60
        val seconds = elapsedMillis - minutes * 60
        tv_time!!.text = "$minutes 分$seconds 秒"

        // Both panels are hidden first, so they do not flash in their final place before the
        // posted block moves them.
        ll_score_info.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(ll_score_info, View.INVISIBLE)
        ll_btm_btn_parent!!.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(ll_btm_btn_parent, View.INVISIBLE)

        // Runs after layout, so the panels' y values are known. Adding the screen height to y puts
        // each panel a full screen lower than its laid-out place, out of view.
        ll_btm_btn_parent!!.post {
            if (ll_score_info == null) return@post
            // Move both panels below the visible screen
            ll_score_info!!.translationY =
                LingoSkillApplication.applicationContext().resources.displayMetrics.heightPixels.toFloat() + ll_score_info!!.y
            ll_btm_btn_parent!!.translationY =
                LingoSkillApplication.applicationContext().resources.displayMetrics.heightPixels.toFloat() + ll_btm_btn_parent!!.y

            if (0 < correctCount) {
                // One icon per correct answer, spread evenly across the screen width
                val stepW = LingoSkillApplication.applicationContext().resources.displayMetrics.widthPixels / (correctCount + 1)
                val arrayList = ArrayList<ImageView>()
                for (i in 0 until correctCount) {
                    iconPositions.add((i + 1) * stepW)
                }
                for (i in 0 until iconPositions.size) {
                    val imageView = ImageView(activity)

                    if (lastIconName == null) {
                        // Picks one of four icon drawables at random. Later icons re-roll until
                        // they differ from the previous one, so adjacent icons always differ,
                        // though non-adjacent ones may match.
                        lastIconName = "ic_lesson_exam_boolean_big_" + (kotlin.math.abs(Random().nextInt()) % 4 + 1)
                    } else {
                        var iconName = "ic_lesson_exam_boolean_big_" + (kotlin.math.abs(Random().nextInt()) % 4 + 1)
                        while (lastIconName == iconName) {
                            iconName = "ic_lesson_exam_boolean_big_" + (kotlin.math.abs(Random().nextInt()) % 4 + 1)
                        }
                        lastIconName = iconName
                    }
                    val iconName = lastIconName!!
                    val resId = BaseApplication.getContext().resources
                        .getIdentifier(iconName, "drawable", BaseApplication.getContext().packageName)
                    // getIdentifier returns 0 when no drawable has that name, which is turned into
                    // an exception here.
                    if (resId == 0) {
                        throw IllegalArgumentException()
                    }
                    imageView.setImageResource(resId)
                    val iconParam = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    iconParam.width = UiUtils.dpToPx(52f)
                    iconParam.height = UiUtils.dpToPx(152f)
                    // The icon is 52dp wide, so subtracting 26dp centers it on its position. It
                    // starts at mid-screen height, then is pushed a further half screen down and
                    // made transparent and invisible until its animation starts.
                    iconParam.leftMargin = iconPositions[i] - UiUtils.dpToPx(26f)
                    iconParam.topMargin = UiUtils.screenHeight / 2
                    imageView.layoutParams = iconParam


                    root_parent!!.addView(imageView)

                    arrayList.add(imageView)
                    imageView.visibility = View.INVISIBLE
                    imageView.translationY = (UiUtils.screenHeight / 2).toFloat()
                    imageView.alpha = 0f
                }

                arrayList.forEach { imageView ->
                    imageView.post {
                        imageView.visibility = View.VISIBLE
                        // Even-indexed icons are raised above their odd neighbours, so overlapping
                        // icons stack in an alternating order.
                        if (arrayList.indexOf(imageView) % 2 == 0) {
                            imageView.bringToFront()
                        }
                        val delayRange = 800 - 400
                        if (delayRange <= 0) {
                            throw RuntimeException()
                        }
                        // Each icon waits a random 400 to 799 ms on the io scheduler.
                        // bindToLifecycle ties the timer to the fragment's lifecycle, and the
                        // result comes back on the main thread before any view is touched.
                        Observable.timer(
                            (Math.abs(Random().nextInt()) % delayRange + 400).toLong(),
                            TimeUnit.MILLISECONDS,
                            io.reactivex.schedulers.Schedulers.io()
                        )
                            .compose(bindToLifecycle())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                object : Consumer<Long> {
                                    override fun accept(tick: Long) {
                                        val animator = ViewCompat.animate(imageView)
                                        animator.alpha(1.0f)
                                        val topOffset =
                                            -(BaseApplication.getContext().resources.displayMetrics.density * 24f + 0.5f).toInt()
                                        // Moves the icon up by the screen height plus 24dp, plus
                                        // up to about 39dp more at random, so it rises from below
                                        // to past the top edge while fading in over 1000 to 1999
                                        // ms.
                                        val distance = topOffset -
                                                LingoSkillApplication.applicationContext().resources.displayMetrics.heightPixels
                                        val randomRange =
                                            (BaseApplication.getContext().resources.displayMetrics.density * 39f + 0.5f).toInt()
                                        if (randomRange <= 0) {
                                            throw RuntimeException()
                                        }
                                        animator.translationYBy((distance - Math.abs(Random().nextInt()) % randomRange).toFloat())
                                        animator.setInterpolator(DecelerateInterpolator())
                                        animator.setDuration((Math.abs(Random().nextInt()) % 1000 + 1000).toLong())
                                        val listener = FinishButtonAnimListener(this@BaseLessonExamFinishFragment)
                                        animator.setListener(listener)
                                        animator.start()
                                    }
                                }, Throwable::printStackTrace
                            )
                    }


                }
            } else {
                // With no correct answers there are no icons, so both panels become visible and
                // slide from below the screen to their laid-out place over 600 ms.
                ll_btm_btn_parent.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(ll_btm_btn_parent, View.VISIBLE)
                ll_score_info.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(ll_score_info, View.VISIBLE)

                val buttonAnimator = ViewCompat.animate(ll_btm_btn_parent!!)
                buttonAnimator.translationY(0f)
                buttonAnimator.setDuration(600L)
                buttonAnimator.setInterpolator(DecelerateInterpolator())
                buttonAnimator.start()
                val scoreAnimator = ViewCompat.animate(ll_score_info!!)
                scoreAnimator.translationY(0f)
                scoreAnimator.setDuration(600L)
                scoreAnimator.setInterpolator(DecelerateInterpolator())
                scoreAnimator.start()
            }
        }

    }

    companion object {
        val DEFAULT_INDEX = 0
    }

    override fun initViews(savedInstanceState: Bundle?) {
        lessonIndex = requireArguments().getLong("extra_long")

        finishLessonExam()

        // The same listener class handles both buttons; it gets code 0 for redo and 1 for
        // continue, along with this fragment.
        btn_redo.setOnClickListener(ExamFinishClickListener(0, this))

        btn_continue.setOnClickListener(ExamFinishClickListener(1, this))
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Not attached here; the fragment's container adds the returned view itself.
        val v = inflater.inflate(R.layout.fragment_lesson_exam_finish, container, false)

        return v
    }

}
