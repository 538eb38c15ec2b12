/*
 * Shows the result screen after a lesson test and records the star rating it earns. initViews
 * reads a unit id, a second id and a know-point map from the arguments, then gets an
 * activity-scoped view model. It observes that model's rating and, for each value, sets the texts
 * and cup image. It also merges the rating into the achievement's stars string and saves it.
 * Finally it either restores the stars from saved state or posts the cup animation.
 * onSaveInstanceState stores the shown star count under "extra_int", which is how a recreated
 * fragment knows to skip the animation.
 */
package com.ralnedex.lingoskill.ui.learn

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.achievement.AchievementManager
import app.learn.presenter.CupAnimationClickListener
import app.learn.presenter.CupAnimationRunnable
import app.sentence.util.IntMapCodec
import learn.viewmodels.BaseLessonTestFinishViewModel
import cn.quavovia.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.ralnedex.lingoskill.R.id
import com.ralnedex.lingoskill.base.ui.BaseFragment
import java.util.Random

class BaseLessonTestFinishFragment3 : BaseFragment() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Assigned in initViews only when the know-point map is present; on the finish path it stays
     * uninitialized.
     */
    lateinit var viewModel: BaseLessonTestFinishViewModel

    /**
     * Holds the restore bundle so the observer, which fires later, can tell a recreation from a
     * first show.
     */
    private var savedArgs: Bundle? = null
    private var unitId: Long = 0

    private var secondaryId: Long = 0
    //-1 == not calc. 0 means not have star
    var starCount: Int = -1
    /**
     * Kept so createSummaryFragment can pass the same map on.
     */
    private lateinit var knowPoints: HashMap<String, Int>

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        return inflater.inflate(R.layout.fragment_lesson_test_finish_3, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Sets the flag on the env, then passes that field's name to updateEntry.
        requireEnv().hasEnterUnit = true
        requireEnv().updateEntry("hasEnterUnit")
        savedArgs = savedInstanceState
        // Must be set before the view model factory runs below, because StarsViewModelFactory
        // reads unitId when it creates the model.
        unitId = requireArguments().getLong("extra_long")
        secondaryId = requireArguments().getLong("extra_long_2")
        val knowPointMap = requireArguments().getSerializable("extra_object") as HashMap<String, Int>?
        if (knowPointMap != null) {
            this.knowPoints = knowPointMap
            // The model is scoped to the activity, so the factory is used only when that activity
            // has no instance yet; a recreated fragment gets the existing model back, with its
            // original map.
            viewModel = ViewModelProvider(requireActivity(), StarsViewModelFactory(knowPointMap, this))
                .get(BaseLessonTestFinishViewModel::class.java)
        } else {
            // Without the map the activity is closed and no observer is registered.
            requireActivity().finish()
            return
        }
        // Stars, the next button, the cup star and the cup frame start hidden and the cup
        // background fully transparent; only the restore branch below makes the first three
        // visible again here.
        requireView().findViewById<LinearLayout>(R.id.ll_star_parent).visibility = View.INVISIBLE
        requireView().findViewById<MaterialButton>(R.id.btn_next).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_cup_star).visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(R.id.frame_cup).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_cup_bg).setAlpha(0f)
        val btnContinue = requireView().findViewById<AppCompatButton>(R.id.btn_continue)
        btnContinue.setOnClickListener(CupAnimationClickListener(this))
        // Bound to the view lifecycle, so each recreated view registers a fresh observer and a
        // null rating is ignored.
        viewModel.ratingLevel.observe(getViewLifecycleOwner(), object : Observer<Int?> {
            override fun onChanged(t: Int?) {
                if (t != null) {
                    starCount = t
                    if (t >= 3) {
                        // Only ratings of 3 or more set RESULT_OK on the activity.
                        requireActivity()?.setResult(Activity.RESULT_OK)

                        val rnd = Random()
                        val randomTitle = Math.abs(rnd.nextInt()) % 4 + 1// 1 to 4
                        var resName: String = ""
                        when (t) {
                            3 -> {
                                resName = "star_three_prompt_"
                            }
                            4 -> {
                                resName = "star_four_prompt_"
                            }
                            5 -> {
                                resName = "star_five_prompt_"
                            }
                        }
                        //prompt
                        resName = resName + randomTitle
                        // The prompt string is looked up by name; for example, rating 4 with
                        // random pick 2 resolves "star_four_prompt_2" in the app package.
                        val resId = resources.getIdentifier(resName, "string", baseActivity!!.packageName)
                        requireView().findViewById<TextView>(R.id.tv_success).setText(resId)
                    } else {
                        // Below 3 stars, the success text, cup star, tag and Lottie view are
                        // removed from layout and the next button is relabelled as back.
                        requireView().findViewById<TextView>(R.id.tv_success).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_cup_star).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_tag).visibility = View.GONE
                        requireView().findViewById<LottieAnimationView>(R.id.finish_amin).visibility = View.GONE
                        requireView().findViewById<MaterialButton>(R.id.btn_next).setText(getString(R.string.back))
                    }

                    // A restored count replaces the live rating in starCount, though the merge
                    // below still uses the live value t.
                    if (savedArgs?.containsKey("extra_int") == true) {
                        starCount = savedArgs?.getInt("extra_int") ?: 0
                    }

                    //save it
                    // lazily create the shared achievement manager
                    if (AchievementManager.instance == null) {
                        synchronized(AchievementManager::class.java) {
                            if (AchievementManager.instance == null) {
                                AchievementManager.instance = AchievementManager()
                            }
                        }
                    }
                    val achievementManager = AchievementManager.instance!!
                    // Parses the saved stars string into a map keyed by unit id and keeps the best
                    // rating per unit. For example, stored 3 with new 5 becomes 5, while stored 3
                    // with new 2 stays 3; a unit with no entry is appended.
                    val stars = IntMapCodec.parse(achievementManager.currentAchievement.stars)
                    val curIdx = stars.map.indexOfKey(unitId.toInt())
                    if (curIdx >= 0) {
                        if (t > stars.map.get(unitId.toInt())) {
                            stars.map.put(unitId.toInt(), t)
                        }
                    } else {
                        stars.map.append(unitId.toInt(), t)
                    }
                    val starsStr = stars.serialize()
                    // The same null check and lazy creation are repeated before each `!!` access
                    // to the instance.
                    if (AchievementManager.instance == null) {
                        synchronized(AchievementManager::class.java) {
                            if (AchievementManager.instance == null) {
                                AchievementManager.instance = AchievementManager()
                            }
                        }
                    }
                    val achievementManager2 = AchievementManager.instance!!
                    val achievement = achievementManager2.currentAchievement
                    // Writes the merged string back onto the current achievement object before
                    // handing it to saveAchievement.
                    achievement.stars = starsStr
                    if (AchievementManager.instance == null) {
                        synchronized(AchievementManager::class.java) {
                            if (AchievementManager.instance == null) {
                                AchievementManager.instance = AchievementManager()
                            }
                        }
                    }
                    val achievementManager3 = AchievementManager.instance!!
                    achievementManager3.saveAchievement(achievement)
                    //cup
                    if (starCount < 3) {
                        requireView().findViewById<ImageView>(R.id.iv_cup).setImageResource(R.drawable.pic_lesson_finish_not_yet)
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_cup).setImageResource(
                            arrayOf(
                                R.drawable.ic_billing_card_deer_2,
                                R.drawable.ic_billing_card_deer_3,
                                R.drawable.ic_billing_card_deer_4
                            ).random()
                        )
                    }
                    if (savedArgs?.containsKey("extra_int") == true) {
                        //get star count
                        starCount = savedArgs?.getInt("extra_int") ?: 0
                        //show star
                        requireView().findViewById<LinearLayout>(R.id.ll_star_parent).visibility = View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.btn_next).visibility = View.VISIBLE
                        requireView().findViewById<FrameLayout>(R.id.frame_cup).visibility = View.VISIBLE
                        // Each child of the star row is treated as a FrameLayout whose second
                        // child is the star image. For example, a count of 3 reveals children 0 to
                        // 2, so the row needs at least that many children.
                        for (i in 0 until starCount) {
                            val linearLayout = requireView().findViewById<LinearLayout>(R.id.ll_star_parent).getChildAt(i) as FrameLayout
                            val imageView = linearLayout.getChildAt(1) as ImageView
                            imageView.visibility = View.VISIBLE
                        }
                    } else {
                        // Posting queues the runnable on the view's message queue, so it runs
                        // after the current layout work instead of inside the observer.
                        requireView().findViewById<LinearLayout>(R.id.ll_star_parent).post(CupAnimationRunnable(this@BaseLessonTestFinishFragment3))
                    }
                }
            }
        })
    }

    /**
     * Uses the same argument keys that initViews reads, so the summary fragment can read them the
     * same way.
     */
    fun createSummaryFragment(): Fragment {
        val bundle = Bundle()
        bundle.putLong("extra_long", unitId)
        bundle.putLong("extra_long_2", secondaryId)
        bundle.putSerializable("extra_object", knowPoints)
        val mFragment = BaseLessonTestSummaryFragment()
        mFragment.arguments = bundle
        return mFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved before a rating arrives, so a recreation at that point replays the
        // animation.
        if (starCount != -1) {
            outState.putInt("extra_int", starCount)
        }
    }

    /**
     * Ignores the requested class and always builds BaseLessonTestFinishViewModel from the
     * know-point map and the fragment's current unitId.
     */
    private class StarsViewModelFactory(
        private val knowPoints: HashMap<String, Int>,
        private val fragment: BaseLessonTestFinishFragment3,
    ) : ViewModelProvider.Factory {
        public override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BaseLessonTestFinishViewModel(knowPoints, fragment.unitId) as T
        }
    }
}
