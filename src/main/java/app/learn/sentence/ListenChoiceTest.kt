package app.learn.sentence

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.learn.presenter.exam.ExamView
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.`object`.Word

/**
 * Word question (mode 0, index 9): the learner hears the word and taps its pieces into the answer
 * row; each tapped piece plays its own sound in audio mode.
 */
class ListenChoiceTest(view: ExamView, id: Long) : DictationTest(view, id) {

    val examView: ExamView
        get() = host

    /** Pieces have sound only where the key language has per-piece audio (romanised pieces). */
    fun isAudioAvailable(): Boolean = env.keyLanguage in arrayOf(1, 2, 12, 13, 19, 20)

    override fun bindViews() {
        super.bindViews()
        // The word is heard, not read: the translation stays hidden and the audio icon replays it.
        val tvTitle = findViewCached(R.id.tv_title) as TextView
        tvTitle.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(tvTitle, View.INVISIBLE)
        host.loadImage(getAudioPath(), findViewCached(R.id.iv_audio) as ImageView)
    }

    override fun pieceClickListener(word: Word, card: CardView): View.OnClickListener = BottomItemClickListener(this, word, card)

    override fun slotClickListener(slot: View): View.OnClickListener = View.OnClickListener {
        val card = slot.getTag(R.id.bottom_view) as View? ?: return@OnClickListener
        slot.setTag(R.id.bottom_view, null)
        slot.isEnabled = true
        card.isEnabled = false
        val animators = AnimatorSet()
        animators.playTogether(ObjectAnimator.ofFloat(card, "translationX", 0f), ObjectAnimator.ofFloat(card, "translationY", 0f))
        animators.duration = 200
        animators.interpolator = DecelerateInterpolator()
        animators.addListener(ExpandAnimatorListener(this, card))
        animators.start()
    }

    fun setCardTextColors(view: View, topColor: Int, middleColor: Int) {
        setCardColors(view, topColor, middleColor)
    }

    fun findChildView(viewId: Int): View? = findViewCached(viewId)

    override fun getSubtitle(): String = "0;$id;9"

    companion object {
        @JvmStatic
        fun setCardColors(owner: ListenChoiceTest, view: View, topColor: Int, middleColor: Int) {
            owner.setCardColors(view, topColor, middleColor)
        }
    }
}
