/*
 * Builds a grid of text cells from two tab-delimited strings: a header row of five labels and a
 * body of letter rows. initViews posts one Populator runnable to each FlexboxLayout. Each runnable
 * splits its string, creates a TextView per cell and sizes it from the container's current width.
 * Cell widths are a fifth of that width less a 4dp allowance, so the runnables must run after the
 * containers have been laid out.
 */
package com.ralnedex.lingoskill.ar.ui.syllable

import androidx.core.content.ContextCompat
import app.base.rx.UiUtils
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.base.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_ar_syllable_table_forms.*

class ARSyllableTableFormsFragment : BaseFragment() {

    // Five resource strings joined by tabs. Populator index 0 splits on the same tab character, so
    // each label becomes one header cell, and a label that itself contains a tab would split into
    // extra cells.
    val headerLabels by lazy {
        getString(cn.quavovia.R.string.ar_alphabet_content_14) + "\t" + getString(cn.quavovia.R.string.ar_alphabet_content_12) + "\t" + getString(cn.quavovia.R.string.ar_alphabet_content_10) + "\t" + getString(cn.quavovia.R.string.ar_alphabet_content_8) + "\t" + getString(cn.quavovia.R.string.ar_alphabet_content_66)
    }
    // Rows are separated by newlines and cells by tabs, and each row holds five cells or four. In
    // a four-cell row the first cell is stretched to two columns so the row still fills five
    // column widths. The last cell of every row gets header styling.
    val tableContent =
        "\u0640\u0627\t\u0627\t\u0627\talif\n\u0640\u0628\t\u0640\u0628\u0640\t\u0628\u0640\t\u0628\tbaa'\n\u0640\u062a\t\u0640\u062a\u0640\t\u062a\u0640\t\u062a\ttaa'\n\u0640\u062b\t\u0640\u062b\u0640\t\u062b\u0640\t\u062b\tthaa'\n\u0640\u062c\t\u0640\u062c\u0640\t\u062c\u0640\t\u062c\tjiim\n\u0640\u062d\t\u0640\u062d\u0640\t\u062d\u0640\t\u062d\tHaa'\n\u0640\u062e\t\u0640\u062e\u0640\t\u062e\u0640\t\u062e\tkhaa'\n\u0640\u062f\t\u062f\t\u062f\tdaal\n\u0640\u0630\t\u0630\t\u0630\tdhaal\n\u0640\u0631\t\u0631\t\u0631\traa'\n\u0640\u0632\t\u0632\t\u0632\tzaay\n\u0640\u0633\t\u0640\u0633\u0640\t\u0633\u0640\t\u0633\tsiin\n\u0640\u0634\t\u0640\u0634\u0640\t\u0634\u0640\t\u0634\tshiin\n\u0640\u0635\t\u0640\u0635\u0640\t\u0635\u0640\t\u0635\tSaad\n\u0640\u0636\t\u0640\u0636\u0640\t\u0636\u0640\t\u0636\tDaad\n\u0640\u0637\t\u0640\u0637\u0640\t\u0637\u0640\t\u0637\tTaa'\n\u0640\u0638\t\u0640\u0638\u0640\t\u0638\u0640\t\u0638\tDHaa'\n\u0640\u0639\t\u0640\u0639\u0640\t\u0639\u0640\t\u0639\t3ayn\n\u0640\u063a\t\u0640\u063a\u0640\t\u063a\u0640\t\u063a\tghayn\n\u0640\u0641\t\u0640\u0641\u0640\t\u0641\u0640\t\u0641\tfaa'\n\u0640\u0642\t\u0640\u0642\u0640\t\u0642\u0640\t\u0642\tqaaf\n\u0640\u0643\t\u0640\u0643\u0640\t\u0643\u0640\t\u0643\tkaaf\n\u0640\u0644\t\u0640\u0644\u0640\t\u0644\u0640\t\u0644\tlaam\n\u0640\u0645\t\u0640\u0645\u0640\t\u0645\u0640\t\u0645\tmiim\n\u0640\u0646\t\u0640\u0646\u0640\t\u0646\u0640\t\u0646\tnuun\n\u0640\u0647\t\u0640\u0647\u0640\t\u0647\u0640\t\u0647\thaa'\n\u0640\u0648\t\u0648\t\u0648\twaaw\n\u0640\u064a\t\u0640\u064a\u0640\t\u064a\u0640\t\u064a\tyaa'"

    override fun initViews(savedInstanceState: Bundle?) {

        // View.post defers the work until the view is attached and handled on the UI thread, so
        // the width read inside Populator is normally the laid-out width rather than zero.
        val viewPopulationRunnable: Runnable = Populator(0, this)

        flex_header.post(
            viewPopulationRunnable
        )

        // The body gets its own runnable on its own container, so it reads flex_body's width
        // rather than the header's.
        val bodyViewPopulationRunnable: Runnable = Populator(1, this)

        flex_body.post(
            bodyViewPopulationRunnable
        )
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_ar_syllable_table_forms, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used to populate the cells with data.
     */
    class Populator(private val index: Int, private val fragment: ARSyllableTableFormsFragment) :
        Runnable {

        /**
         * Dispatches on index: 0 fills flex_header from headerLabels, 1 fills flex_body from
         * tableContent, and any other value throws.
         */
        override fun run() {
            when (index) {
                0 -> {
                    val headers = fragment.headerLabels.split("\t")
                    for (s in headers) {
                        // requireContext throws if the fragment has been detached before this
                        // posted runnable runs.
                        val ctx = fragment.requireContext()
                        val tv = TextView(ctx)
                        tv.text = s
                        tv.textSize = 14F
                        tv.setBackgroundColor(
                            ContextCompat.getColor(
                                ctx,
                                R.color.colorAccent
                            )
                        )
                        tv.setTextColor(
                            ContextCompat.getColor(
                                ctx,
                                R.color.white
                            )
                        )
                        tv.gravity = Gravity.CENTER
                        fragment.flex_header
                            .addView(tv)
                        // addView has already attached the TextView, so FlexboxLayout has given it
                        // LayoutParams of its own type that can be cast and resized.
                        val lp = tv.layoutParams as FlexboxLayout.LayoutParams
                        // Example: a 1080px-wide header with dpToPx(4f) returning 12 gives (1080 -
                        // 12) / 5 = 213px per cell.
                        lp.width =
                            ((fragment.flex_header.width.toFloat() - UiUtils.dpToPx(4f)) / 5).toInt()
                        lp.height = UiUtils.dpToPx(60f).toInt()
                    }
                }
                1 -> {
                    val lines = fragment.tableContent.split("\n")
                    for (line in lines) {
                        val cells =
                            line.split("\t").filter { it: String -> it.isNotEmpty() }
                        var i = 0
                        for (s in cells) {
                            val ctx = fragment.requireContext()
                            val tv = TextView(ctx)
                            tv.text = s
                            // The last cell of a row is styled like a header cell, and the other
                            // cells use larger dark text.
                            if (i == cells.size - 1) {
                                tv.setTextColor(
                                    ContextCompat.getColor(
                                        ctx,
                                        R.color.white
                                    )
                                )
                                tv.textSize = 14F
                                tv.setBackgroundColor(
                                    ContextCompat.getColor(
                                        ctx,
                                        R.color.colorAccent
                                    )
                                )
                            } else {
                                tv.setTextColor(
                                    ContextCompat.getColor(
                                        ctx,
                                        R.color.primary_black
                                    )
                                )
                                tv.textSize = 18F
                            }
                            tv.gravity = Gravity.CENTER
                            fragment.flex_body
                                .addView(tv)
                            val lp = tv.layoutParams as FlexboxLayout.LayoutParams
                            val w =
                                ((fragment.flex_body.width
                                    .toFloat() - UiUtils.dpToPx(4f)) / 5).toInt()
                            // With w = 213 and dpToPx(1f) returning 3, the first cell of a
                            // four-cell row becomes 426 + 3 = 429px. The row then totals 429 + 3 ×
                            // 213 = 1068px, which lines up with the five-column rows.
                            if (cells.size == 4 && i == 0) {
                                lp.width = (w * 2.0F + UiUtils.dpToPx(1f)).toInt()
                            } else {
                                lp.width = w
                            }
                            lp.height = UiUtils.dpToPx(60f).toInt()
                            // i is the position within the current row and restarts at 0 for each
                            // line.
                            i++
                        }
                    }
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }

    }
}
