/*
 * Shows the result of a flash-card session. It reads three counts from a semicolon-separated
 * intent string, writes them into three labels, and plays entrance animations for a deer image and
 * a star image. The deer and star are first shrunk, and the deer dimmed, so the bounce animators
 * have a start state to grow from. Meanwhile a looping rotation spins the star background, and it
 * is kept in a field so onDestroy can end it. Last, when srsMode is set and the review manager has
 * no shuffled reviews left, a completion note replaces the SRS info block.
 */
package com.ralnedex.lingoskill.ui.review

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import cn.quavovia.R

import app.achievement.ReviewSpManager
import app.base.activity.BaseActivity
import app.review.callbacks.FinishOnClickListener

import com.ralnedex.lingoskill.widget.animations.RotateAnimation

import androidx.core.view.ViewCompat

class FlashCardFinish : BaseActivity() {
    private var perfectCount = 0
    private var normalCount = 0
    private var badlyCount = 0
    /**
     * Read from the "extra_boolean" extra. It is used only in the final empty-review check.
     */
    private var srsMode = false

    private var starAnimation: RotateAnimation? = null

    override fun initViews(savedInstanceState: Bundle?) {
        srsMode = intent.getBooleanExtra("extra_boolean", false)
        // A missing extra becomes an empty string. Trailing empty parts are dropped, so "3;5;7;"
        // becomes ["3","5","7"].
        val result = (intent.getStringExtra("extra_string") ?: "").run {
            split(";")
        }.dropLastWhile { it.isEmpty() }.toTypedArray()

        // The counts are read in reverse order, so "3;5;7" gives badly 3, normal 5 and perfect 7.
        // At least three parts are needed, or the indexing throws.
        perfectCount = Integer.valueOf(result[2])
        normalCount = Integer.valueOf(result[1])
        badlyCount = Integer.valueOf(result[0])

        findViewById<AppCompatButton>(R.id.btn_quit).setOnClickListener(FinishOnClickListener(this))

        findViewById<TextView>(R.id.tv_remember_perfect).text = perfectCount.toString()
        findViewById<TextView>(R.id.tv_remember_normal).text = normalCount.toString()
        findViewById<TextView>(R.id.tv_remember_badly).text = badlyCount.toString()

        // This start state gives the bounce below room to animate scale and alpha up to 1.
        findViewById<ImageView>(R.id.iv_deer).scaleX = 0.5f
        findViewById<ImageView>(R.id.iv_deer).scaleY = 0.5f
        findViewById<ImageView>(R.id.iv_deer).alpha = 0.5f

        findViewById<ImageView>(R.id.iv_star).scaleX = 0f
        findViewById<ImageView>(R.id.iv_star).scaleY = 0f

        starAnimation = RotateAnimation().with(findViewById(R.id.iv_star_bg))
                .setRepeatCount(ValueAnimator.INFINITE)
                .setRepeatMode(ValueAnimator.RESTART)
                .setDuration(3000)
        starAnimation?.start()

        // bounce the deer back to full size and opacity
        val deerAnimator = ViewCompat.animate(findViewById<ImageView>(R.id.iv_deer))
        deerAnimator.scaleX(1f)
        deerAnimator.scaleY(1f)
        deerAnimator.alpha(1f)
        // 3 * 400 gives a 1200 ms bounce, the same length as the star's.
        deerAnimator.setDuration((3 * 400).toLong())
        deerAnimator.setInterpolator(BounceInterpolator())
        deerAnimator.start()
        // bounce the star back to full size
        val starAnimator = ViewCompat.animate(findViewById<ImageView>(R.id.iv_star))
        starAnimator.scaleX(1f)
        starAnimator.scaleY(1f)
        starAnimator.setDuration((3 * 400).toLong())
        starAnimator.setInterpolator(BounceInterpolator())
        starAnimator.start()

        // Creates the shared manager lazily under a class lock. The second check inside the lock
        // means concurrent callers build only one instance.
        if (ReviewSpManager.instance == null) {
            synchronized(ReviewSpManager::class.java) {
                if (ReviewSpManager.instance == null) {
                    ReviewSpManager.instance = ReviewSpManager()
                }
            }
        }
        val reviewSpManager = ReviewSpManager.instance!!
        val listReviews = reviewSpManager.listShuffledReviews()
        if (srsMode && listReviews.isEmpty()) {
            // nothing left to review in SRS mode: show the completion note instead of the SRS info
            findViewById<TextView>(R.id.tv_weak_complete).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_srs_info).visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_flash_card_finish
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Ends the infinitely repeating rotation that initViews started.
        starAnimation?.destroy()
    }
}
