/*
 * Shows the end-of-review screen for a lesson review. It takes a map of review results from its
 * arguments, hands them to a presenter to save, and plays the same entrance animations as the
 * flash-card finish screen. Constructing a ReviewFinishPresenter fills the presenter field through
 * setPresenter, and that has to happen before saveScores is called on it. The background rotation
 * is held in a field and ended in onDestroyView. The quit button finishes the hosting activity.
 */
package com.ralnedex.lingoskill.ui.review

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.ralnedex.lingoskill.widget.animations.RotateAnimation

import app.learn.presenter.exam.ScorePresenter
import app.learn.presenter.exam.ScoreView
import app.review.finish.ReviewFinishPresenter

import androidx.core.view.ViewCompat

/**
 * Serves as the ScoreView for the presenter; the saved-score callback is left empty.
 */
class FragmentLessonReviewFinish : BaseFragmentWithPresenter<ScorePresenter>(), ScoreView {
    /**
     * Set in initViews from the "extra_object" argument. It is lateinit, so reading it earlier
     * throws.
     */
    private lateinit var reviewResults: HashMap<String, Int>

    private var starAnimation: RotateAnimation? = null

    override fun setPresenter(presenter: ScorePresenter) {
        this.presenter = presenter
    }

    override fun onScoreSaved(totalScore: Int) {
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_lesson_review_finish, container, false)

        return rootView
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // The argument must be a serializable HashMap<String, Int>.
        reviewResults = requireArguments().getSerializable("extra_object") as HashMap<String, Int>
        // the presenter registers itself with this view
        ReviewFinishPresenter(this, baseActivity!!)
        // The presenter field is non-null only after the constructor call above. The results map
        // is passed on as is.
        presenter!!.saveScores(-1, reviewResults)

        // The fragment view must already exist here, or the !! throws.
        val contentView = view!!
        contentView.findViewById<ImageView>(R.id.iv_deer).scaleX = 0.5f
        contentView.findViewById<ImageView>(R.id.iv_deer).scaleY = 0.5f
        contentView.findViewById<ImageView>(R.id.iv_deer).alpha = 0.5f

        contentView.findViewById<ImageView>(R.id.iv_star).scaleX = 0f
        contentView.findViewById<ImageView>(R.id.iv_star).scaleY = 0f

        // Spins the star background, restarting every 3000 ms until the view is destroyed.
        starAnimation = RotateAnimation().with(contentView.findViewById(R.id.iv_star_bg) )
                .setRepeatCount(ValueAnimator.INFINITE)
                .setRepeatMode(ValueAnimator.RESTART)
                .setDuration(3000)
                .start()

        // bounce the deer back to full size and opacity
        val deerAnimator = ViewCompat.animate(contentView.findViewById<ImageView>(R.id.iv_deer))
        deerAnimator.scaleX(1f)
        deerAnimator.scaleY(1f)
        deerAnimator.alpha(1f)
        // 3 * 400 gives a 1200 ms bounce, matching the star's.
        deerAnimator.setDuration((3 * 400).toLong())
        deerAnimator.setInterpolator(BounceInterpolator())
        deerAnimator.start()
        // bounce the star back to full size
        val starAnimator = ViewCompat.animate(contentView.findViewById<ImageView>(R.id.iv_star))
        starAnimator.scaleX(1f)
        starAnimator.scaleY(1f)
        starAnimator.setDuration((3 * 400).toLong())
        starAnimator.setInterpolator(BounceInterpolator())
        starAnimator.start()

        contentView.findViewById<AppCompatButton>(R.id.btn_quit).setOnClickListener(object : View.OnClickListener{
            @Instrumented
            override fun onClick(view: View) {
                // Reports the click to VdsAgent before finishing the activity.
                VdsAgent.onClick(this, view)
                activity!!.finish()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the infinite rotation together with the view it spins.
        starAnimation?.destroy()
    }
}
