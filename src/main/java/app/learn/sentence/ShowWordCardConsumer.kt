/*
 * When the RxJava Consumer<Long> receives a value, it shows a word card and fades the middle text
 * to the accent colour. The Long itself is ignored.
 */
package app.learn.sentence

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent

internal class ShowWordCardConsumer<T>(
    val host: BaseWordTest,
    private val card: CardView,
    private val middleView: TextView
) : io.reactivex.functions.Consumer<Long> {
    override fun accept(t: Long) {
        card.setVisibility(View.VISIBLE)
        // Reports the visibility change to VdsAgent right after it is made.
        VdsAgent.onSetViewVisibility(card, View.VISIBLE)
        // Runs from the current default text colour to colorAccent over 300 ms. Each call starts a
        // new animator from whatever colour is current.
        ObjectAnimator.ofObject(
            middleView,
            "textColor",
            ArgbEvaluator(),
            middleView.getTextColors().getDefaultColor(),
            ContextCompat.getColor(host.context, R.color.colorAccent)
        ).setDuration(300).start()
    }
}
