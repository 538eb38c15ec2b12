/*
 * Binds each string to a table cell. Positions 0 and 1 are bold headers. From position 2 on, odd
 * positions show the audio icon and accept clicks, while even ones hide it and do not.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import cn.quavovia.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FuyinTableAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {


    public FuyinTableAdapter2(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_1);
        textView.setText(item);
        // The typeface is set in both branches because a recycled view keeps the previous cell's
        // setting.
        if (helper.getAdapterPosition() < 2) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }
        // E.g. position 3 shows the icon and is clickable, while positions 1 and 4 are not.
        if (helper.getAdapterPosition() > 1 && helper.getAdapterPosition() % 2 != 0) {
            helper.setGone(R.id.iv_audio, true);
            helper.itemView.setClickable(true);
        } else {
            helper.setGone(R.id.iv_audio, false);
            helper.itemView.setClickable(false);
        }
    }
}
