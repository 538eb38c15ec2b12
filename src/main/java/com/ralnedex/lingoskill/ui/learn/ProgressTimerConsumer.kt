/*
 * Runs one timed step of the finish screen, chosen by kind. Kind 0 only calls the presenter's
 * showEmpty. Any other kind gives each of the three bars total as its maximum, with the bar's own
 * color, and its own count as progress. It then shows the arrow beside each bar whose count is
 * positive and fades in the finish button. Because the else branch changes views, the owner
 * delivers these callbacks on the main thread.
 */
package com.ralnedex.lingoskill.ui.learn

import android.view.View

import androidx.core.view.ViewCompat

import cn.quavovia.R

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_lesson_test_finish_info.*

class ProgressTimerConsumer(
    private val kind: Int,
    private val owner: BaseLessonTestFinishInfoFragment,
    private val total: Int,
    private val weak: Int,
    private val normal: Int,
    private val strong: Int
) :
    Consumer<Long>{
    // The timer's value is ignored and only kind matters, so every non-zero kind acts like 1.
    override fun accept(it: Long?) {
        when (kind) {
            0 -> {
                owner.presenter!!.showEmpty()
            }
            else -> {
                // For example, a total of 20 with weak 5, normal 0 and strong 15 gives every bar a
                // maximum of 20 and shows only the weak and strong arrows.
                owner.pb_weak.run {
                    setMax(total, owner.baseActivity!!.resources.getColor(R.color.color_F49E6D))
                    setProgress(weak)
                    if (weak > 0) {
                        owner.iv_arrow_weak.visibility = View.VISIBLE
                    }
                }
                owner.pb_normal.run {
                    setMax(total, owner.baseActivity!!.resources.getColor(R.color.color_FFC843))
                    setProgress(normal)
                    if (normal > 0) {
                        owner.iv_arrow_normal.visibility = View.VISIBLE
                    }
                }
                owner.pb_strong.run {
                    setMax(total, owner.baseActivity!!.resources.getColor(R.color.color_96C952))
                    setProgress(strong)
                    if (strong > 0) {
                        owner.iv_arrow_strong.visibility = View.VISIBLE
                    }
                }

                // The fade starts 300 ms after this callback, runs to full alpha from the current
                // value and ends 600 ms after it.
                ViewCompat.animate(owner.btn_finish)
                    .alpha(1f)
                    .setStartDelay(300)
                    .setDuration(300)
                    .start()
            }
        }
    }
}
