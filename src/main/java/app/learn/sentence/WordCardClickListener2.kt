/*
 * Tapping a word card flies it onto the first free slot in flex_top. When audio is enabled, it
 * also passes the word's audio path to host.host.showMessage. A slot is taken while its
 * bottom_view tag holds a card: this listener sets the tag and CardCollapseClickListener clears
 * it. A click within 200 ms of the previous one, tracked in the host's lastClickTime, is dropped.
 */
package app.learn.sentence

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.cardview.widget.CardView
import app.util.audioFilePath
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R.id
import com.ralnedex.lingoskill.`object`.Word

class WordCardClickListener2(val host: DictationTest, val word: Word, val card: CardView) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Ignore clicks that follow the previous one within 200 ms
        System.currentTimeMillis().let {
            if ((it - host.lastClickTime) > 200) {
                host.lastClickTime = it
            } else {
                // Updating the time even on a dropped click keeps a rapid series blocked until a
                // 200 ms gap appears.
                host.lastClickTime = it
                return
            }
        }

        val audioPath = if (host.isAudioEnabled) audioFilePath(word.luoma) else null
        if (audioPath != null) {
            host.host.showMessage(audioPath)
        }
        val cardLoc = IntArray(2)
        var refView: View? = null

        // Find the first top slot that is not yet occupied by a card
        val childCount = (host.findViewById(id.flex_top) as FlexboxLayout).childCount
        for (i in 0 until childCount) {
            val v = (host.findViewById(id.flex_top) as FlexboxLayout).getChildAt(i)
            if (v.getTag(R.id.bottom_view) != null) {
                continue
            }
            val llItem = v.findViewById<View>(R.id.ll_item)
            llItem.getLocationOnScreen(cardLoc)
            refView = v
            break
        }
        // When every slot is taken, the click does nothing and the card keeps its colours.
        refView ?: return
        val secondBlack = host.context.resources.getColor(R.color.second_black)
        host.setCardColors(card, secondBlack, host.context.resources.getColor(R.color.primary_black))
        val ttvCardLoc = IntArray(2)
        card.getLocationOnScreen(ttvCardLoc)

        // Tagging before the animation reserves the slot, so the next click's search skips it.
        refView.setTag(R.id.bottom_view, card)
        // Centres the card horizontally on the slot and aligns it to the slot's ll_item
        // vertically. For example, a slot at x 100 with width 80 and a card at x 300 with width 60
        // give 140 − 330 = −190.
        val targetX = (refView.width / 2 + cardLoc[0]) - (ttvCardLoc[0] + card.width / 2)
        val targetY = cardLoc[1] - ttvCardLoc[1]
        val animX = ObjectAnimator.ofFloat(card, "translationX", targetX.toFloat())
        val animY = ObjectAnimator.ofFloat(card, "translationY", targetY.toFloat())
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animX, animY)
        animatorSet.duration = 200
        animatorSet.addListener(TwoViewAnimListener(host, card, refView!!))
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.start()
    }
}
