/*
 * Ignores the received value and reveals the answer: the bottom panel slides up from below while
 * the flag icon flies to the centre of the bottom flag at half size, both over 400 ms. A 400 ms
 * timer then hands off to AnswerFlagUpdater on the main thread. The timer is bound to the
 * fragment's view lifecycle, and its disposable joins the fragment's composite.
 */
package app.learn.presenter

import app.util.DimenUtils
import android.view.View
import androidx.core.view.ViewCompat
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.util2.CommonUtils
import java.util.concurrent.TimeUnit

class AnswerSlideConsumer<T>(
    val fragment: BaseLessonTestFragment
) : Consumer<T> {

    override fun accept(t: T) {
        fragment.tv_prompt_desc.visibility = View.INVISIBLE
        // Starts the panel one answer-rect height below its resting place, so animating
        // translationY to 0 slides it up into view.
        fragment.rl_answer_btm.translationY = fragment.rl_answer_rect.height.toFloat()
        fragment.rl_answer_btm.visibility = View.VISIBLE
        fragment.onAnswerShow()
        // The running animator is cancelled before the new one replaces it, so two slides never
        // drive the same view at once.
        fragment.answerBtmAnimator?.cancel()
        fragment.answerBtmAnimator = null

        fragment.answerBtmAnimator = ViewCompat.animate(fragment.rl_answer_btm).translationY(0f).setDuration(400L)
        fragment.answerBtmAnimator?.start()

        val intArr1 = intArrayOf(0, 0)
        fragment.answer_flag_img.getLocationOnScreen(intArr1)
        val intArr2 = intArrayOf(0, 0)
        fragment.answer_flag_img_btm.getLocationOnScreen(intArr2)

        // move the flag icon onto the centre of the bottom flag while shrinking it
        fragment.flagAnimator?.cancel()
        fragment.flagAnimator = null
        // The offset runs centre to centre on screen: a flag at x=100 with width 40 (centre 120)
        // and a target at x=300 with width 20 (centre 310) gives translationX 190.
        fragment.flagAnimator = ViewCompat.animate(fragment.answer_flag_img)
                .translationX((intArr2[0] + (fragment.answer_flag_img_btm.width/2) - (intArr1[0] + (fragment.answer_flag_img.width/2))).toFloat())
                .translationY((intArr2[1] + (fragment.answer_flag_img_btm.height/2) - (intArr1[1] + (fragment.answer_flag_img.height/2))).toFloat())
                .scaleX(0.5f)
                .scaleY(0.5f)
                .setDuration(400L)
        fragment.flagAnimator?.start()

        // bindUntilEvent ends the timer if the fragment's view is destroyed first, so the updater
        // never runs against views that are gone.
        val disposable = Observable.timer(400L, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .compose(fragment.bindUntilEvent<Long>(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AnswerFlagUpdater(this), StackTracePrinterB)
        DimenUtils.addTo(disposable, fragment.compositeDisposable)
    }
}
