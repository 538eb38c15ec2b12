/*
 * Renders each row string as up to four columns: tabs split the columns and newlines split the one
 * to three lines in each column. Each column goes into a LinearLayout holding three TextViews. For
 * every row after the header at position 0, parts of columns 1 to 3 are coloured with the accent
 * colour. Column 3's coloured text comes from highlightWords, which is indexed by position minus
 * one. Data rows also get a click listener on ll_parent.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quavovia.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class KOEnhanceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * One entry per data row: entry n-1 is coloured in row n's fourth column. Null or empty skips
     * that colouring.
     */
    public List<String> highlightWords;

    public KOEnhanceAdapter(int layoutResId, List<String> data, List<String> data1) {
        super(layoutResId, data);
        highlightWords = data1;

    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

        // Columns are tab-separated, lines within a column are newline-separated

        String[] array = item.split("\t");
        // Holds the cells in column order, so a row must have at most four tab-separated parts.
        List<LinearLayout> adapters = new ArrayList<>();
        adapters.add(helper.getView(R.id.ll_item_1));
        adapters.add(helper.getView(R.id.ll_item_2));
        adapters.add(helper.getView(R.id.ll_item_3));
        adapters.add(helper.getView(R.id.ll_item_4));

        for (int i = 0; i < array.length; i++) {
            String[] exp = array[i].split("\n");
            LinearLayout cell = adapters.get(i);
            TextView tvExample1 = cell.findViewById(R.id.tv_first);
            TextView tvExample2 = cell.findViewById(R.id.tv_second);
            TextView tvExample3 = cell.findViewById(R.id.tv_third);
            CommonUtils.setVisibilities(tvExample1, View.GONE, tvExample1, View.GONE, tvExample2, View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvExample2, View.VISIBLE);
            // The third line is hidden up front so that a recycled cell which showed three lines
            // does not keep the third when this column has fewer.
            tvExample3.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvExample3, View.GONE);
            // One line goes in the middle view, two fill the first and second views, and three
            // fill all three. Any other count leaves the texts unchanged.
            switch (exp.length) {
                case 1:
                    tvExample2.setText(exp[0]);
                    break;
                case 2:
                    tvExample1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvExample1, View.VISIBLE);
                    tvExample1.setText(exp[0]);
                    tvExample2.setText(exp[1]);
                    break;
                case 3:
                    CommonUtils.setVisibilities(tvExample1, View.VISIBLE, tvExample1, View.VISIBLE, tvExample3, View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvExample3, View.VISIBLE);
                    tvExample1.setText(exp[0]);
                    tvExample2.setText(exp[1]);
                    tvExample3.setText(exp[2]);
                    break;
            }
            // The header row keeps plain text, and only columns 1 to 3 of later rows get colour.
            if (helper.getAdapterPosition() != 0) {
                if (i == 1) {
                    String first = exp[0];
                    // Colours from the last space to the end, e.g. "ab cd" colours " cd" from
                    // index 2. With no space, the whole line from index 0 is coloured.
                    int fLoc = first.lastIndexOf(" ");
                    if (fLoc == -1) {
                        fLoc = 0;
                    }
                    SpannableStringBuilder fSpan = new SpannableStringBuilder(first);
                    fSpan.setSpan(new ForegroundColorSpan(CommonUtils.getColorRes(mContext, "context", R.color.colorAccent)), fLoc, first.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This replaces the switch's text, and since exp[1] is read next, this column
                    // must have at least two lines.
                    tvExample1.setText(fSpan);

                    SpannableStringBuilder sSpan = new SpannableStringBuilder(exp[1]);
                    // Colours the last character, or the last three when the line ends in ')',
                    // e.g. "x(y)" colours "(y)".
                    int correctLength = 1;
                    if (exp[1].endsWith(")")) {
                        correctLength = 3;
                    }
                    sSpan.setSpan(new ForegroundColorSpan(CommonUtils.getColorRes(mContext, "context", R.color.colorAccent)), exp[1].length() - correctLength, exp[1].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvExample2.setText(sSpan);

                } else if (i == 2) {
                    String first = exp[0];
                    // Colours up to the first space, e.g. "ab cd" colours "ab". With no space the
                    // whole line is coloured.
                    int fLoc = first.indexOf(" ");
                    if (fLoc == -1) {
                        fLoc = first.length();
                    }
                    SpannableStringBuilder fSpan = new SpannableStringBuilder(first);
                    fSpan.setSpan(new ForegroundColorSpan(CommonUtils.getColorRes(mContext, "context", R.color.colorAccent)), 0, fLoc,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvExample1.setText(fSpan);

                    SpannableStringBuilder sSpan = new SpannableStringBuilder(exp[1]);
                    // Only the first character of the second line is coloured.
                    sSpan.setSpan(new ForegroundColorSpan(CommonUtils.getColorRes(mContext, "context", R.color.colorAccent)), 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvExample2.setText(sSpan);
                } else if (i == 3) {
                    if (highlightWords != null && !highlightWords.isEmpty()) {
                        SpannableStringBuilder fSpan = new SpannableStringBuilder(exp[0]);
                        // Position minus one maps the row to its word because row 0 is the header.
                        // Only the first occurrence is coloured, and if the word is absent the
                        // switch's text stays.
                        String highlightWord = highlightWords.get(helper.getAdapterPosition() - 1);
                        int wordLoc = exp[0].indexOf(highlightWord);
                        if (wordLoc != -1) {
                            fSpan.setSpan(new ForegroundColorSpan(CommonUtils.getColorRes(mContext, "context", R.color.colorAccent)), wordLoc, wordLoc + highlightWord.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvExample1.setText(fSpan);
                        }
                    }
                }
            }
        }
        // Only data rows register the ll_parent click, and the header row gets no listener.
        if (helper.getAdapterPosition() > 0) {
            helper.addOnClickListener(R.id.ll_parent);
        }
    }
}
