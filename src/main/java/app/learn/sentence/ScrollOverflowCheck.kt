/*
 * Shows sentenceMore only when flexLayout is wider than horScroll, which means the content
 * overflows; otherwise it is set to GONE.
 */
package app.learn.sentence

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import com.google.android.flexbox.FlexboxLayout

class ScrollOverflowCheck(val horScroll: HorizontalScrollView, val flexLayout: FlexboxLayout, val sentenceMore: ImageView) : Runnable {

    override fun run() {
        if (horScroll.width < flexLayout.width) {
            sentenceMore.visibility = View.VISIBLE
        } else {
            sentenceMore.visibility = View.GONE
        }
    }
}
