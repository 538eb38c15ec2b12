package app.learn.sentence

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.learn.presenter.exam.ExamView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word

/**
 * Word card question built from pieces, whose subclasses choose the pieces (load), how a piece reads
 * (setWordText) and the prompt (bindPrompt). A piece tapped in the answer row goes back through
 * TagResetClickListener.
 */
abstract class WordCardBase(host: ExamView, id: Long) : DictationTest(host, id) {

    /** Words whose pieces are always padded with pieces of other options (key languages 1 and 12). */
    open val excludedIds: LongArray = LongArray(0)

    /** Languages written without spaces, whose pieces are shown without the romanisation line. */
    open fun isSpecialLanguage(): Boolean = false

    abstract fun setWordText(elem: Word, textView: TextView, phonetic: TextView, chinese: TextView)

    abstract fun bindPrompt()

    override fun bindViews() {
        super.bindViews()
        bindPrompt()
    }

    override fun bindPiece(word: Word, card: View) {
        setWordText(word, card.findViewById(R.id.tv_middle), card.findViewById(R.id.tv_top), card.findViewById(R.id.tv_bottom))
    }

    override fun slotClickListener(slot: View): View.OnClickListener = TagResetClickListener(this, slot)

    override fun pieceClickListener(word: Word, card: CardView): View.OnClickListener = View.OnClickListener {
        val flexTop = findViewCached(R.id.flex_top) as FlexboxLayout
        // The first place without a piece takes this one.
        val slot = (0 until flexTop.childCount).map { flexTop.getChildAt(it) }
            .firstOrNull { it.getTag(R.id.bottom_view) == null } ?: return@OnClickListener
        slot.setTag(R.id.bottom_view, card)
        card.isEnabled = false
        setCardColors(card, true)
        val slotLoc = IntArray(2)
        val cardLoc = IntArray(2)
        slot.getLocationOnScreen(slotLoc)
        card.getLocationOnScreen(cardLoc)
        val animators = AnimatorSet()
        animators.playTogether(ObjectAnimator.ofFloat(card, "translationX", (slotLoc[0] - cardLoc[0]).toFloat()),
            ObjectAnimator.ofFloat(card, "translationY", (slotLoc[1] - cardLoc[1]).toFloat()))
        animators.duration = 200
        animators.interpolator = DecelerateInterpolator()
        animators.start()
        // The question can be checked once every place holds a piece.
        if ((0 until flexTop.childCount).all { flexTop.getChildAt(it).getTag(R.id.bottom_view) != null }) {
            host.setCount(4)
        }
    }

    /** Placed pieces read in the primary colours, resting ones in the secondary colours. */
    fun setCardColors(card: View, placed: Boolean) {
        val res = context.resources
        if (placed) {
            setCardColors(card, res.getColor(R.color.second_black), res.getColor(R.color.primary_black))
        } else {
            setCardColors(card, res.getColor(R.color.second_black), res.getColor(R.color.second_black))
        }
    }
}
