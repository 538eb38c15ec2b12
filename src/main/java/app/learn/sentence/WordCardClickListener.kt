/*
 * Handles taps in a word-matching test: a first tap selects a card, and a tap on another card
 * compares their Word tags by wordId. A match turns both to the matched colour and, 400 ms later,
 * ShowNextWordConsumer hides them, fills the next ll_top slot and checks whether the round is
 * over. A mismatch shakes both, flashes them red back to white and re-enables white cards after
 * 400 ms. Selection, card lists, cardIndex and finished live on the BaseWordTest host.
 */
package app.learn.sentence

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.base.BaseApplication
import app.base.activity.BaseActivity
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.Word
import java.util.concurrent.TimeUnit

/**
 * card is the view this listener is set on; its tag must be a Word or the cast in onClick throws.
 */
class WordCardClickListener(val host: BaseWordTest, val card: View) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val t = card.tag as Word
        if (host.selectedView != null) {
            with(host.selectedView!!) {
                // The text checked is the tapped card's tv_middle; with autoPlay on the word is
                // spoken here whether or not the pair matches.
                if ((card.findViewById<TextView>(R.id.tv_middle)).textString != t.translations) {
                    if (host.autoPlay && host.config.isAudioModel)
                        host.playWordAudio(t)
                }
            }
            // Every card is locked while the pair resolves, so further taps can't start a
            // comparison before the timers below restore clickability.
            for (i in host.views!!.indices) {
                host.views!![i].isClickable = false
            }
            with(host.selectedView!!) {
                val st = this.tag as Word

                //选中正确界面 UI
                if (t.wordId == st.wordId) {
                    // A match is decided by wordId alone; with autoPlay off this is the only place
                    // the word is spoken.
                    if (host.config.isAudioModel && !host.autoPlay)
                        host.playWordAudio(t)

                    //背景
                    host.setUnselected(this)
                    host.setUnselected(card)

                    //动画 正确
                    var scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.9F, 1F)
                    var scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.9F, 1F)
                    // Each card gets its own AnimatorSet, so the two 0.9 to 1 pops run side by
                    // side for 400 ms.
                    var scaleSet = AnimatorSet()
                    scaleSet.playTogether(scaleX, scaleY)
                    scaleSet.duration = 400
                    scaleSet.start()

                    scaleX = ObjectAnimator.ofFloat(card, "scaleX", 0.9F, 1F)
                    scaleY = ObjectAnimator.ofFloat(card, "scaleY", 0.9F, 1F)
                    scaleSet = AnimatorSet()
                    scaleSet.playTogether(scaleX, scaleY)
                    scaleSet.duration = 400
                    scaleSet.start()

                    //颜色
                    with(this as CardView) {
                        // Ending on color_E1E9F6 keeps matched cards out of the white check that
                        // later re-enables clicks, so they stay locked for the rest of the round.
                        var bgColorAnim = ObjectAnimator.ofObject(this, "cardBackgroundColor", ArgbEvaluator(), cardBackgroundColor.defaultColor, host.context.colorInteger(R.color.color_E1E9F6))
                        bgColorAnim.duration = 300
                        bgColorAnim.start()

                        bgColorAnim = ObjectAnimator.ofObject(card, "cardBackgroundColor", ArgbEvaluator(), cardBackgroundColor.defaultColor, host.context.colorInteger(R.color.color_E1E9F6))
                        bgColorAnim.duration = 300
                        bgColorAnim.start()
                    }

                    // The 400 ms delay lets the pop and colour fade finish before both cards are
                    // hidden; the timer ticks on the io scheduler but the consumer runs on the
                    // main thread because it touches views.
                    io.reactivex.Observable.timer(400L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ShowNextWordConsumer(this, this@WordCardClickListener, t), PrintErrorConsumer.logErrors)
                        .addTo(host.disposables)
                } else {
                    //动画 错误
                    this.startAnimation(AnimationUtils.loadAnimation(host.context, R.anim.anim_shake))
                    card.startAnimation(AnimationUtils.loadAnimation(host.context, R.anim.anim_shake))

                    host.setUnselected(card)
                    host.setUnselected(this)
                    // The colour runs current, then color_FF6666, then white over 300 ms, so the
                    // card ends white and counts as unmatched again.
                    var bgColorAnim = ObjectAnimator.ofObject(card, "cardBackgroundColor", ArgbEvaluator(), (card as CardView).cardBackgroundColor.defaultColor, host.context.colorInteger(R.color.color_FF6666), host.context.colorInteger(R.color.white))
                    bgColorAnim.duration = 300
                    bgColorAnim.start()

                    bgColorAnim = ObjectAnimator.ofObject(this, "cardBackgroundColor", ArgbEvaluator(), (this as CardView).cardBackgroundColor.defaultColor, host.context.colorInteger(R.color.color_FF6666), host.context.colorInteger(R.color.white))
                    bgColorAnim.duration = 300
                    bgColorAnim.start()

                    // Clearing the selection makes the next tap start a fresh pair.
                    host.selectedView = null
                    // By 400 ms the 300 ms flash has ended and both cards are white, so the loop
                    // re-enables them with every other white card while matched cards stay locked.
                    io.reactivex.Observable.timer(400L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                                for (i in host.views!!.indices) {
                                    val card = host.views!![i] as CardView
                                    if (card.cardBackgroundColor.defaultColor == host.context.colorRes(R.color.white)) {
                                        card.isClickable = true
                                    } else {
                                        card.isClickable = false
                                    }
                                }
                            }, PrintErrorConsumer.logErrorsAlt).addTo(host.disposables)
                }
            }
        } else {
            host.selectedView = card
            //选中中banner 选中 注意： 这里只是改变了背景色，没有去设置里面的文字
            card.findViewById<FrameLayout>(R.id.frame_layout).apply {
                setBackgroundResource(R.drawable.bg_word_model_6_select)
                visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
            }
            // Disabling the selected card stops a second tap on it from being compared with
            // itself.
            card.isClickable = false
            //不是同一个词才会自动朗读
            val tvMiddle = (card.findViewById<TextView>(R.id.tv_middle))
            if (tvMiddle.textString != t.translations && host.autoPlay && host.config.isAudioModel) {
                host.playWordAudio(t)
            }
        }
    }

    /**
     * Error sink for the timers: kinds 0 and 1 print the Throwable's stack trace, any other kind
     * throws NullPointerException, and a non-Throwable value fails the cast.
     */
    class PrintErrorConsumer<T>(val kind: Int) : io.reactivex.functions.Consumer<T> {

        override fun accept(t: T) {
            when (kind) {
                0 -> (t as Throwable).printStackTrace()
                1 -> (t as Throwable).printStackTrace()
                else -> throw NullPointerException()
            }
        }

        companion object {

            /**
             * Shared instances: logErrors serves the match timer and logErrorsAlt the mismatch
             * timer.
             */
            val logErrors = PrintErrorConsumer<Any>(0)

            val logErrorsAlt = PrintErrorConsumer<Any>(1)
        }
    }

    /**
     * Runs on the main thread 400 ms after a match; currentView is the earlier-selected card,
     * listener supplies the tapped card and host, and word is the matched Word.
     */
    class ShowNextWordConsumer<T>(val currentView: View, val listener: WordCardClickListener, val word: Word) : io.reactivex.functions.Consumer<T> {
        override fun accept(t: T) {
            with(listener) {
                with(host) {
                    currentView.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(currentView, View.GONE)
                    card.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(card, View.GONE)

                    // cardIndex picks the next slot in ll_top, so the first match fills child 0,
                    // the second child 1.
                    val cardView = (ll_top.getChildAt(cardIndex)) as CardView
                    // Elevation is 2 dp cut to whole pixels: at density 3.0, 2 * 3 + 0.5 = 6.5
                    // gives 6 px.
                    cardView.tag = word

                    //添加阴影
                    cardView.cardElevation = ((2 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt().toFloat())

                    val tvTop = cardView.findViewById<TextView>(R.id.tv_top)
                    val tvMiddle = cardView.findViewById<TextView>(R.id.tv_middle)
                    val tvBottom = cardView.findViewById<TextView>(R.id.tv_bottom)

                    tvTop.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(tvTop, View.VISIBLE)
                    tvBottom.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(tvBottom, View.VISIBLE)

                    bindWord(word, tvTop, tvMiddle, tvBottom)
                    // Taps on the filled slot go to WordCardClickAction, not this listener.
                    cardView.setOnClickListener(WordCardClickAction(this, word))
                    cardViews.add(cardView)
                    // This second 400 ms timer is bound to examView's lifecycle so it stops with
                    // the screen before handing the slot and its tv_middle to
                    // ShowWordCardConsumer.
                    val timer = io.reactivex.Observable.timer(400L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                    // Tie the timer to the lifecycle of the hosting screen
                    val lifecycleView = examView
                    val transformer: com.trello.rxlifecycle3.LifecycleTransformer<Long> = if (lifecycleView is BaseActivity) {
                        lifecycleView.bindToLifecycle()
                    } else {
                        // examView must be a BaseActivity or BaseFragment; anything else throws
                        // IllegalArgumentException before subscribing.
                        if (lifecycleView !is BaseFragment) {
                            throw IllegalArgumentException("view isn't activity or fragment")
                        }
                        lifecycleView.bindToLifecycle()
                    }
                    timer.compose(transformer).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ShowWordCardConsumer<Long>(this, cardView, tvMiddle), { obj -> obj.printStackTrace() })
                        .addTo(disposables)

                    // Resetting selectedView and advancing cardIndex ready the next pair and the
                    // next ll_top slot.
                    selectedView = null
                    cardIndex++

                    for (i in views!!.indices) {
                        // Same white check as after a mismatch: unmatched cards become tappable,
                        // matched ones stay locked.
                        val cardView2 = views!![i] as CardView
                        if (cardView2.cardBackgroundColor.defaultColor == context.colorRes(R.color.white)) {
                            cardView2.isClickable = true
                        } else {
                            cardView2.isClickable = false
                        }
                    }

                    //判断是否结束
                    var flag = true
                    // flag stays true only when no card in views is still white, meaning every
                    // pair has been matched.
                    for (i in views!!.indices) {
                        val rootView = views!![i] as CardView
                        if (rootView.cardBackgroundColor.defaultColor == context.colorRes(R.color.white)) {
                            flag = false
                            break
                        }
                    }
                    // finished makes setCount(5) run at most once per host, even if this check
                    // runs again.
                    if (flag && !finished) {
                        examView.setCount(5)
                        finished = true
                    }
                }
            }
        }
    }
}
