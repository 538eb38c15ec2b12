/*
 * Moves the chosen option view onto the sentence text's screen position, then replaces it with
 * card_item and sets view_border's width to 36dp. After two further posts it calls
 * animateTopToBottom and re-enables clicks on SentenceTestFragment. Every step, including the
 * animation end, first checks that flex_bottom is still found and stops otherwise, so late
 * callbacks do nothing once that view is gone.
 */
package app.learn.sentence

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import app.base.BaseApplication
import app.util2.CommonUtils
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R

class ShowCardRunnable(private val baseQuestionView: SentenceTestFragment, private val correctOptionView: View, private val sentenceTextView: View, private val card_item: CardView, private val view_border: View) : Runnable {
    override fun run() {
        if(baseQuestionView.findViewCached(R.id.flex_bottom) == null) return
        // Both location arrays hold the screen x at index 0 and the y at index 1.
        val flexBottomLocations = IntArray(2)
        val subtitleLocations = IntArray(2)
        correctOptionView.getLocationOnScreen(flexBottomLocations)
        sentenceTextView.getLocationOnScreen(subtitleLocations)

        val listener = object: ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationEnd(view: View) {
                if (baseQuestionView.findViewCached(R.id.flex_bottom) == null) return
                // VdsAgent is told about each visibility change made here.
                correctOptionView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(correctOptionView, View.GONE)
                card_item.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(card_item, View.VISIBLE)
                sentenceTextView.isEnabled = true
                SentenceTestFragment.updateButtonState(baseQuestionView)
                val lp = view_border.layoutParams
                // Converts 36dp to pixels with rounding; for example, density 3 gives 108.5,
                // stored as 108.
                lp.width = (CommonUtils.getDisplayMetrics(BaseApplication.getContext(), "BaseApplication.getContext()",
                        "BaseApplication.getContext().resources").density * 36 + 0.5f).toInt()
                view_border.layoutParams = lp
                view_border.requestLayout()

                // The two nested posts push animateTopToBottom back by two queue turns, after the
                // requestLayout above has been issued.
                view_border.post(
                        object : Runnable {
                            override fun run() {
                                if(baseQuestionView.findViewCached(R.id.flex_bottom) == null) return
                                (baseQuestionView.findViewCached(R.id.flex_top) as FlexboxLayout).post(
                                        object : Runnable {
                                            override fun run() {
                                                if(baseQuestionView.findViewCached(R.id.flex_bottom) == null) return
                                                SentenceTestFragment.animateTopToBottom(baseQuestionView)
                                                SentenceTestFragment.setAllClickable(baseQuestionView, true)

                                            }
                                        })
                            }
                        })

            }
        }
        // translationX and translationY set absolute offsets, so the deltas assume the option
        // starts untranslated. For example, an option at (100, 800) and text at (300, 200) give
        // 200 and -600.
        ViewCompat.animate(correctOptionView)
                .translationX(subtitleLocations[0].toFloat() - flexBottomLocations[0])
                .translationY(subtitleLocations[1].toFloat() - flexBottomLocations[1])
                .setDuration(SentenceTestFragment.animDuration.toLong())
                .setListener(listener)
                .setInterpolator(DecelerateInterpolator())
                .start()
    }

}
