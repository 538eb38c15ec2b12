/*
 * Hosts a BaseLessonIndexFragment with the lesson id from "extra_long" and turns the back press
 * into a 300 ms exit animation. When the current fragment is the lesson index and its view holds
 * the back button and the top unit name, back dismisses the popup and hides the slow-play switch.
 * It then slides or fades the toolbar, icon, review button, progress bar and pager, and only the
 * pager animation carries BackButtonListener. In every other case back goes straight to the
 * default handling, and finish plays scale transitions.
 */
package com.ralnedex.lingoskill.ui.learn

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.quavovia.R

import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn

import app.base.activity.BaseActivity
import app.learn.presenter.BackButtonListener

class LessonIndexActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_container
    }

    /**
     * Stays 0 when the extra is missing.
     */
    private var lessonId: Long = 0L

    override fun initViews(savedInstanceState: Bundle?) {
        lessonId = intent.getLongExtra("extra_long", 0L)

        val bundle = Bundle().apply {
            putLong("extra_long", lessonId)
        }

        showFragment(BaseLessonIndexFragment().apply {
            arguments = bundle
        } as Fragment)
    }

    /**
     * Only defers to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {

        // With no current fragment, the run block falls back to the default back handling.
        currentFragment?.let {

            if (it is BaseLessonIndexFragment) {

                // Both views must be found before animating; otherwise the activity skips the
                // animation and leaves at once through goBackDirectly.
                if (it.view?.findViewById<ImageButton>(R.id.back) != null
                    && it.view?.findViewById<TextView>(R.id.txt_unit_name_top) != null) {

                    it.lessonDataHelper?.dismissPopup()

                    // The !! throws if the slow-play switch is missing from the layout.
                    it.view?.findViewById<SlowPlaySwitchBtn>(R.id.switch_audio_btn)!!.visibility = View.GONE

                    // Animate the lesson index out; the pager's listener leaves the screen when done
                    ViewCompat.animate(it.view?.findViewById<LinearLayout>(R.id.ll_toolbar)!!)
                        .translationX(
                            (-LingoSkillApplication.applicationContext().resources
                                .displayMetrics.widthPixels).toFloat()
                        )
                        .alpha(0f)
                        .setDuration(300)
                        .start()

                    // Fades the icon to 0.2 rather than 0, so it stays faintly visible.
                    ViewCompat.animate(it.view?.findViewById<ImageView>(R.id.img_unit_icon)!!)
                        .alpha(0.2f)
                        .setDuration(300)
                        .start()

                    // The review button and the progress bar below both shrink to zero size while
                    // fading out.
                    ViewCompat.animate(it.view?.findViewById<AppCompatButton>(R.id.ll_btn_review)!!)
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(300)
                        .start()
                    ViewCompat.animate(it.view?.findViewById<FlexboxLayout>(R.id.fl_progress)!!)
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(300)
                        .start()

                    // The translation is the screen height minus the pager's current y, so its top
                    // lands at the bottom edge; for example, a height of 1920 and a y of 600 give
                    // 1320. All the animations share the 300 ms duration, so this listener fires
                    // when the group ends.
                    ViewCompat.animate(it.view?.findViewById<ViewPager>(R.id.view_pager)!!)
                        .translationY(
                            LingoSkillApplication.applicationContext().resources
                                .displayMetrics.heightPixels.toFloat()
                                - it.view?.findViewById<ViewPager>(R.id.view_pager)!!.y
                        )
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(BackButtonListener(it))
                        .start()
                } else {
                    (it.baseActivity as LessonIndexActivity).goBackDirectly()
                }
            } else {
                super.onBackPressed()
            }
        } ?: kotlin.run { super.onBackPressed() }
    }

    /**
     * Runs the superclass back handling without the exit animation.
     */
    fun goBackDirectly() {
        super.onBackPressed()
    }

    /**
     * Every finish plays the scale-in and scale-out transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_activity_scale_in, R.anim.anim_activity_scale_out)
    }
}
