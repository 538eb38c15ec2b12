/*
 * Draws a countdown, given as a list of strings, into the flexbox_counter_down_btm flexbox of a
 * SubscriptionIntroFragment. A null or empty list hides the flexbox. The first non-empty list
 * builds one inflated TextView per string: ":" becomes a divider view and every other string
 * becomes a number view tinted with the fragment's accent colour. Later lists only rewrite the
 * text of the existing children, matched by index.
 */
package app.billing

import androidx.core.content.ContextCompat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.billing.SubscriptionIntroFragment
import app.util.DimenUtils

class CounterTimeObserver(private val fragment: SubscriptionIntroFragment) : Observer<List<String>> {

    override fun onChanged(time: List<String>?) {
        if (time == null || time.isEmpty()) {
            val flexbox = fragment.requireView()
                .findViewById<FlexboxLayout>(com.ralnedex.lingoskill.R.id.flexbox_counter_down_btm)
            flexbox.visibility = View.GONE
        } else {
            // The array holds a single flexbox, so this loop body runs once.
            for (flexbox in arrayOf(
                fragment.requireView()
                    .findViewById<FlexboxLayout>(com.ralnedex.lingoskill.R.id.flexbox_counter_down_btm)
            )) {
                // Children are built only while the flexbox is empty. Each later list must hold at
                // least as many entries as there are children, because time[i] is read for every
                // child index.
                if (flexbox.childCount == 0) {
                    for (s in time) {
                        val tv = if (s == ":") {
                            LayoutInflater.from(
                                fragment.requireContext()
                            ).inflate(
                                R.layout.item_counter_time_clock_divider,
                                flexbox,
                                false
                            ) as TextView
                        } else {
                            LayoutInflater.from(
                                fragment.requireContext()
                            ).inflate(
                                R.layout.item_counter_time_clock_number,
                                flexbox,
                                false
                            ) as TextView
                        }
                        tv.text = s
                        if (tv.text.toString() == ":") {
                            tv.setTextColor(fragment.accentColor)
                        } else {
                            tv.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white))
                            // SRC_IN keeps the background's shape and alpha but replaces its
                            // colour with the accent colour.
                            val drawable = tv.background
                            drawable.colorFilter =
                                PorterDuffColorFilter(fragment.accentColor, PorterDuff.Mode.SRC_IN)
                        }
                        flexbox.addView(tv)
                    }
                } else {
                    // Views already exist: only update the digits
                    for (i in 0 until flexbox.childCount) {
                        (flexbox.getChildAt(i) as TextView).text = time[i]
                    }
                }
            }
        }
    }
}
