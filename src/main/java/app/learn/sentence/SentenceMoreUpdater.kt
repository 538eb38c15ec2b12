/*
 * For each of the host's optionCount cards in ll_option, posts a ScrollOverflowCheck to that
 * card's scroll view. The width comparison therefore runs later on the UI thread instead of during
 * this loop.
 */
package app.learn.sentence

import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.R.id

class SentenceMoreUpdater(val host: MeaningTest) : Runnable {

    override fun run() {
        for (i in 0 until host.optionCount) {
            // A null child is skipped, so optionCount may exceed the number of cards actually
            // present.
            val cardView = (host.findViewById(id.ll_option) as LinearLayout).getChildAt(i) as CardView? ?: continue
            val view = cardView.findViewById<HorizontalScrollView>(R.id.hor_scroll_view)
            val viewMore = cardView.findViewById<ImageView>(R.id.iv_sentence_more)
            val viewFlex: FlexboxLayout = cardView.findViewById(R.id.flex_container)
            view.post(ScrollOverflowCheck(view, viewFlex, viewMore))
        }
    }
}
