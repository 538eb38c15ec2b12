/*
 * Handles a tap on an answer option in a sentence gap-filling card. It finds the first unfilled
 * blank in flex_top, may capitalize the option's text when that blank opens a sentence, and then
 * flies the option's card onto the blank. The move runs as a chain of three posted runnables so
 * that each step sees the previous layout pass. They share the fragment's selectedView and two
 * location arrays, and each step stops if flex_bottom or the chosen blank is gone.
 */
package app.learn.sentence

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import java.util.Locale

class BlankFillClickListener(val fragment: SentenceGapCard) : View.OnClickListener {
    /**
     * Returns true for the listed keyLanguage values; for these, end punctuation before the blank
     * never triggers capitalization, and findBlank skips placeAnswer entirely.
     */
    private fun isSpecialLanguage(): Boolean {
        val keyLanguage = LingoSkillApplication.AppSettings.getEnv().keyLanguage
        return keyLanguage in setOf(0,1,2,12,13,19,20)
    }

    /**
     * Works out from the blank's position among flex_top children whether it starts a sentence:
     * child index minus offset gives the stemList index, so with offset 1 and the blank at child
     * 3, the entry just before it is stemList[1]. Every case also needs the last stem entry to be
     * end punctuation, and the first match capitalizes and returns.
     */
    private fun placeAnswer(view: View, fragment: SentenceGapCard, selectedView: View, offset: Int) {
        val flexTop = fragment.findViewCached(com.ralnedex.lingoskill.R.id.flex_top) as FlexboxLayout

        // 答案放到了开头
        if (flexTop.indexOfChild(selectedView) == offset) {
            if (BaseSentenceLayout.isEndPunch(fragment.stemList.last().word)) {
                capitalizeMiddle(view, fragment)
                return
            }
        }

        // 答案放到了第一个词之后
        if (flexTop.indexOfChild(selectedView) == offset + 1) {
            // A blank right after the first stem entry counts only if that entry has wordType 1
            // and is not itself a blank.
            if (fragment.stemList[0].wordType == 1) {
                if (fragment.stemList[0].word != "_____") {
                    if (BaseSentenceLayout.isEndPunch(fragment.stemList.last().word)) {
                        capitalizeMiddle(view, fragment)
                        return
                    }
                }
            }
        }

        // 答案放到了某个单词之后
        if (flexTop.indexOfChild(selectedView) > offset) {
            val word = fragment.stemList[flexTop.indexOfChild(selectedView) - offset - 1]
            if (BaseSentenceLayout.isEndPunch(word.word) && !isSpecialLanguage()) {
                if (BaseSentenceLayout.isEndPunch(fragment.stemList.last().word)) {
                    capitalizeMiddle(view, fragment)
                    return
                }
            }

            // 答案放到了句末标点后的第一个单词之后
            if (flexTop.indexOfChild(selectedView) > offset + 1) {
                if (word.wordType == 1) {
                    if (word.word != "_____") {
                        // Looks two entries left of the blank, past the word checked above, for
                        // end punctuation.
                        if (fragment.stemList[flexTop.indexOfChild(selectedView) - offset - 2].word.let { BaseSentenceLayout.isEndPunch(it) && !isSpecialLanguage() }
                        ) {
                            if (BaseSentenceLayout.isEndPunch(fragment.stemList.last().word)) {
                                capitalizeMiddle(view, fragment)
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uppercases only the first character of the option's tv_middle text, using Locale("vt") when
     * keyLanguage is 7 and the default locale otherwise; empty text makes substring throw, and the
     * try/catch around placeAnswer absorbs that.
     */
    private fun capitalizeMiddle(view: View, fragment: SentenceGapCard) {
        val tvMiddle = view.findViewById<TextView>(R.id.tv_middle)
        tvMiddle.text = tvMiddle.text.toString().let {
            if (fragment.lessonInfo.keyLanguage == 7) {
                it.substring(0, 1).toUpperCase(Locale("vt")) + it.substring(1)
            } else {
                it.substring(0, 1).toUpperCase() + it.substring(1)
            }
        }
    }

    /**
     * First link, posted on the tapped option view: it gives the blank that view's size and
     * reposts after requestLayout so the new size is applied before positions are read; location
     * and location1 start empty and are filled later with the blank's and the option's screen
     * positions.
     */
    class LayoutAndPostRunnable(
        val view: View,
        val location: IntArray,
        val location1: IntArray,
        val owner: BlankFillClickListener
    ) : Runnable {
        override fun run() {
            // Each link runs in a later frame, so each repeats this check and stops once the
            // card's views are gone.
            if (owner.fragment.findViewCached(com.ralnedex.lingoskill.R.id.flex_bottom) == null) {
                return
            }
            val selectedView = owner.fragment.selectedView
            val layoutParams = selectedView?.layoutParams

            layoutParams?.width = view.width
            layoutParams?.height = view.height
            owner.fragment.selectedView?.layoutParams = layoutParams
            owner.fragment.selectedView?.requestLayout()
            owner.fragment.selectedView?.post(ScheduleAnimationRunnable(this))
        }

        /**
         * Second link, posted on the resized blank; it reposts onto flex_top so the flex row's own
         * layout has settled too.
         */
        class ScheduleAnimationRunnable(val layoutPost: LayoutAndPostRunnable): Runnable {
            override fun run() {
                val fragment = layoutPost.owner.fragment
                if (fragment.findViewCached(com.ralnedex.lingoskill.R.id.flex_bottom) == null) {
                    return
                }
                if (fragment.selectedView == null) {
                    return
                }
                (fragment.findViewCached(com.ralnedex.lingoskill.R.id.flex_top) as FlexboxLayout).post(FlyToBlankRunnable(this))
            }

            class FlyToBlankRunnable(val schedule: ScheduleAnimationRunnable): Runnable {
                override fun run() {
                    val fragment = schedule.layoutPost.owner.fragment
                    if (fragment.selectedView == null) {
                        return
                    }
                    if (fragment.findViewCached(com.ralnedex.lingoskill.R.id.flex_bottom) == null) {
                        return
                    }
                    fragment.animateTopToBottom()

                    schedule.layoutPost.owner.fragment.selectedView?.getLocationOnScreen(schedule.layoutPost.location)
                    val view = schedule.layoutPost.view
                    view.getLocationOnScreen(schedule.layoutPost.location1)

                    val card = schedule.layoutPost.view.findViewById<CardView>(R.id.card_item)

                    fragment.selectedView?.let {
                        // These tags link the blank to the flying card and the card to its option
                        // view; findBlank skips any child whose tag_view is set, so this blank is
                        // never chosen again.
                        it.setTag(R.id.tag_view, card)
                        card.setTag(R.id.tag_view, schedule.layoutPost.view)

                        // 卡片中心移动到空格中心的位移
                        val widthOffset = it.width / 2 + schedule.layoutPost.location[0]
                        val xValue = widthOffset - (schedule.layoutPost.view.width / 2 + schedule.layoutPost.location1[0])

                        val offset = schedule.layoutPost.location[1] + it.height / 2 - (schedule.layoutPost.view.height / 2 + schedule.layoutPost.location1[1])
                        ViewCompat.animate(card)
                            .translationX(xValue.toFloat())
                            .translationY(offset.toFloat())
                            .setDuration(fragment.animDuration)
                            .setListener(FlyAnimationEndListener(fragment, it))
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                        // Clearing selectedView and disabling the option view stop a later tap
                        // from reusing either.
                        fragment.selectedView = null
                        schedule.layoutPost.view.isEnabled = false
                    }

                }
            }
        }
    }

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // 动画进行中忽略点击
        val currentTime = System.currentTimeMillis()
        // A tap within animDuration ms of the previous one is ignored, and each ignored tap also
        // resets lastId, so a steady run of quick taps stays ignored.
        if (currentTime - fragment.lastId <= fragment.animDuration) {
            fragment.lastId = currentTime
            return
        }
        fragment.lastId = currentTime

        // Cleared so that a blank from an earlier tap is not reused when no empty blank remains.
        fragment.selectedView = null

        fun findBlank() {
            val arr = IntArray(2)
            val darr = IntArray(2)
            // Children whose tag is not a Word are never treated as a blank.
            for (index in 0 until (fragment.findViewCached(com.ralnedex.lingoskill.R.id.flex_top) as FlexboxLayout).childCount) {
                val child = (fragment.findViewCached(com.ralnedex.lingoskill.R.id.flex_top) as FlexboxLayout).getChildAt(index)
                val topWord = child.tag as? Word

                if (child.getTag(R.id.tag_view) == null) {
                    // Takes the first blank marker in child order, so blanks fill from left to
                    // right.
                    if (topWord?.word == "_____") {
                        fragment.selectedView = child
                        break
                    }
                }
            }

            // With no free blank, nothing is locked and no animation starts.
            if (fragment.selectedView == null) {
                return
            }
            fragment.setAllClickable(false)

            if (!isSpecialLanguage() && fragment.selectedView != null) {
                // SentenceTestFragment always keeps its audio icon at child 0 of flex_top.
                val offset = if (fragment is SentenceTestFragment || fragment.lessonInfo.isAudioModel && !fragment.host.isPlaying) 1 else 0
                try {
                    placeAnswer(v, fragment, fragment.selectedView!!, offset)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 移动底部的答案到空格处
            v.post(LayoutAndPostRunnable(v, arr, darr, this))
        }
        findBlank()

    }


}
