/*
 * Runnable that toggles the "more" icon beside a horizontally scrolling word row. It shows the
 * icon only when the row is wider than its scroll view.
 */
package app.learn.sentence

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout

class SentenceMoreChecker(private val host: LessonFragment) : Runnable {

    override fun run() {
        val optionCount = host.optionCount
        var index = 0

        // One check is posted for each index below optionCount that has a child in flex_option,
        // and all of them do the same comparison.
        while (index < optionCount) {
            if (host.requireView().findViewById<FlexboxLayout>(com.ralnedex.lingoskill.R.id.flex_option).getChildAt(index) != null) {
                val horView = host.requireView().findViewById<HorizontalScrollView>(R.id.hor_scroll_view)
                val ivSentenceMore = host.requireView().findViewById<ImageView>(R.id.iv_sentence_more)
                val llWord = host.requireView().findViewById<LinearLayout>(R.id.ll_word)

                // Posting waits until after layout, because widths read before measuring can be
                // zero.
                horView.post {
                    // For example, a 300px scroll view holding a 420px row shows the icon, while a
                    // 420px or wider view hides it.
                    if (horView.width < llWord.width) {
                        // Otherwise INVISIBLE hides the icon but keeps its space.
                        ivSentenceMore.visibility = View.VISIBLE
                    } else {
                        ivSentenceMore.visibility = View.INVISIBLE
                    }
                }
            }
            index++
        }
    }
}
