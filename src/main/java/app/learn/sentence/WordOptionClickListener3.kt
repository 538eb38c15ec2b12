/*
 * Reacts to a tap on one word option of a WordCardQuestion. A correct pick per model.checkAnswer
 * marks the option in the accent colour, hides its flexbox siblings, animates the card, makes the
 * option replay the word's audio and tags the card true, so setCount(5) runs once when all cards
 * in model.views are tagged. A wrong pick marks it red, shakes the card and restores it 300 ms
 * later on the main thread.
 */
package app.learn.sentence

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import app.base.activity.BaseActivity
import app.util.addTo
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.Word
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class WordOptionClickListener3(
    val model: WordCardQuestion,
    val word: Word,
    val text: String,
    val checkBox: ImageView,
    val itemText: TextView,
    val cardView: CardView,
    val flexboxLayout: FlexboxLayout,
    val optionsView: View
) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        if (model.checkAnswer(word, text)) {
            checkBox.setImageResource(R.drawable.ic_word_13_right)
            checkBox.setBackgroundColor(model.context.resources.getColor(R.color.colorAccent))
            itemText.setTextColor(model.context, R.color.colorAccent)
            cardView.isEnabled = true
            // At index 1 with three item options the card animates at once; otherwise it waits for
            // a layout transition to end on the view at the option's index.
            if (flexboxLayout.indexOfChild(optionsView) == 1 && model.itemOptions.size == 3) {
                WordCardQuestion.animateSelectedCard(model, checkBox, cardView, itemText, word)
            } else {
                flexboxLayout.layoutTransition.addTransitionListener(object : LayoutTransition.TransitionListener {
                    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
                        view.id.toString()
                        if (flexboxLayout.indexOfChild(view) == flexboxLayout.indexOfChild(optionsView)) {
                            WordCardQuestion.animateSelectedCard(model, checkBox, cardView, itemText, word)
                        }
                    }

                    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
                    }
                })
            }

            // Hides every child except the chosen option, reporting each change to VdsAgent.
            for (i in 0 until flexboxLayout.childCount) {
                if (i != flexboxLayout.indexOfChild(optionsView)) {
                    val child = flexboxLayout.getChildAt(i)
                    child.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(child, View.GONE)
                }
            }

            // After a correct pick, tapping the option replays the word's audio instead of
            // checking again.
            optionsView.setOnClickListener(object : View.OnClickListener {
                @Instrumented
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    model.playWordAudio(word)
                }
            })

            // Read by the scan below; a card counts only once its tag is true.
            cardView.tag = true

            // the flag stays true only if every view's tag is true
            var allCardViewClicked = true
            model.views.forEach {
                allCardViewClicked = allCardViewClicked && it.tag as? Boolean == true
            }
            // answered stops a repeat: with cards A and B, tagging A leaves the flag false,
            // tagging B makes it true and setCount(5) runs once.
            if (allCardViewClicked && !model.answered) {
                model.host.setCount(5)
                model.answered = true
            }
        } else {
            checkBox.setImageResource(R.drawable.ic_word_13_wrong)
            checkBox.setBackgroundColor(model.context.resources.getColor(R.color.color_FF6666))
            itemText.setTextColor(model.context, R.color.color_FF6666)
            // Blocks taps on the option until the delayed reset re-enables it.
            optionsView.isEnabled = false

            cardView.startAnimation(AnimationUtils.loadAnimation(model.context, R.anim.anim_shake))

            val host = model.host
            // The timer is bound to the host's lifecycle, so a host that is neither BaseActivity
            // nor BaseFragment throws IllegalArgumentException.
            val lifecycleTransformer = when (host) {
                is BaseActivity -> host.bindToLifecycle<Long>()
                is BaseFragment -> host.bindToLifecycle<Long>()
                else -> throw IllegalArgumentException("view isn't activity or fragment")
            }

            // Waits 300 ms on the io scheduler, then resets on the main thread; the subscription
            // goes to model.dataHelper via addTo.
            Observable.timer(300, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clears the wrong mark: no image, default check background, normal text
                    // colour.
                    checkBox.setImageResource(0)
                    checkBox.setBackgroundResource(R.drawable.bg_word_13_check)
                    itemText.setTextColor(model.context, R.color.second_black)
                    optionsView.isEnabled = true
                }, ErrorLogger).addTo(model.dataHelper)
        }
    }

    /**
     * Resolves the colour resource first, since TextView.setTextColor(Int) takes a colour value,
     * not a resource id.
     */
    private fun TextView.setTextColor(context: Context, @ColorRes colorRes: Int) {
        setTextColor(context.resources.getColor(colorRes))
    }

    object ErrorLogger: Consumer<Throwable> {
        override fun accept(obj: Throwable) {
            obj.printStackTrace()
        }
    }
}
