/*
 * Handles a tap on an answer card in the bottom area. After a debounce check it may pass the
 * word's audio path to the exam view, claims the first free slot in the top flex row, and slides
 * the card onto that slot. A TopBottomAnimListener built with the presenter, the card and the slot
 * receives the 200 ms move's animation events.
 */
package app.learn.sentence

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.cardview.widget.CardView
import app.util.melletiaAudioFilePath
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word

class BottomItemClickListener(private val presenter: ListenChoiceTest,
                              private val word: Word,
                              private val bottomCard: CardView) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Taps within 200 ms of the previous one are dropped, but the timestamp still moves
        // forward, so a steady run of quick taps keeps being ignored.
        if (now - presenter.lastClickTime <= 200) {
            presenter.lastClickTime = now
            return
        }
        presenter.lastClickTime = now
        // A path is built only when the presenter reports audio is available, and it is passed on
        // only when the environment is in audio mode.
        val audioPath = if (presenter.isAudioAvailable()) melletiaAudioFilePath(word.luoma) else null
        if (audioPath != null && presenter.env.isAudioModel) {
            presenter.examView.showMessage(audioPath)
        }

        // start animation
        val bottomLoc = IntArray(2)
        val topLoc = IntArray(2)
        var topView: View? = null
        // first top slot that has no bottom card attached yet
        for (i in 0 until presenter.rootView.findViewById<FlexboxLayout>(com.ralnedex.lingoskill.R.id.flex_top).childCount) {
            val child = presenter.rootView.findViewById<FlexboxLayout>(com.ralnedex.lingoskill.R.id.flex_top).getChildAt(i)
            if (child.getTag(R.id.bottom_view) == null){
                topView = child
                // Despite its name, bottomLoc receives the screen position of the free slot's
                // ll_item, which is the animation target.
                child.findViewById<View>(R.id.ll_item).getLocationOnScreen(bottomLoc)
                break
            }
        }
        // can't find
        if (topView == null) return
        // Tagging the slot before the animation starts makes the next tap's search skip it, so two
        // quick taps cannot claim the same slot.
        topView.setTag(R.id.bottom_view, bottomCard)
        val toColor = presenter.context.resources.getColor(R.color.second_black)
        presenter.setCardColors(bottomCard, toColor, presenter.context.resources.getColor(R.color.primary_black))
        bottomCard.getLocationOnScreen(topLoc)
        // Offsets are target minus current position: a slot at (300, 100) and a card at (120, 900)
        // give translationX 180 and translationY -800.
        val animX = ObjectAnimator.ofFloat(bottomCard, "translationX", (bottomLoc[0] - topLoc[0]).toFloat())
        val animY = ObjectAnimator.ofFloat(bottomCard, "translationY", (bottomLoc[1] - topLoc[1]).toFloat())
        val animSet = AnimatorSet()
        animSet.playTogether(animX, animY)
        animSet.duration = 200
        animSet.addListener (TopBottomAnimListener(presenter, bottomCard, topView))
        animSet.interpolator = DecelerateInterpolator()
        animSet.start()
    }
}
