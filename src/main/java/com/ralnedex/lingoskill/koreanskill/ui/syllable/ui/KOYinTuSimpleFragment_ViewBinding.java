/*
 * Binds views from an inflated layout into fields of KOYinTuSimpleFragment and later releases
 * them. The constructor looks up each view by id in source, fails if a required view is missing or
 * has the wrong type, and stores the table, the download-count text and the download row on the
 * target. unbind reverses this and may be called only once per binding.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.example.adptable_layout.AdaptiveTableLayout;

import java.util.Objects;

public class KOYinTuSimpleFragment_ViewBinding implements Unbinder {
    public KOYinTuSimpleFragment target;
    public View viewRlDownload;

    /**
     * Utils.findRequiredView throws when an id is absent from source, so a layout missing any of
     * these ids fails here instead of later inside the fragment.
     */
    public KOYinTuSimpleFragment_ViewBinding(final KOYinTuSimpleFragment target, View source) {
        this.target = target;

        View view;
        target.tableLayout = Utils.castView(Utils.findRequiredView(source, R.id.adp_table_layout, "field 'tableLayout'"), R.id.adp_table_layout, "field 'tableLayout'", AdaptiveTableLayout.class);
        // These views are required to exist but are not kept on the fragment
        Utils.castView(Utils.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'"), R.id.loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
        Utils.castView(Utils.findRequiredView(source, R.id.tv_loading_prompt, "field 'mTxtLoadingPrompt'"), R.id.tv_loading_prompt, "field 'mTxtLoadingPrompt'", TextView.class);
        target.mTxtDlNum = Utils.castView(Utils.findRequiredView(source, R.id.txt_dl_num, "field 'mTxtDlNum'"), R.id.txt_dl_num, "field 'mTxtDlNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_download, "field 'mRlDownload' and method 'onViewClicked'");
        target.mRlDownload = Utils.castView(view, R.id.rl_download, "field 'mRlDownload'", RelativeLayout.class);
        // Kept separately so unbind can still remove the click listener from this view after the
        // fragment's field has been cleared.
        viewRlDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Objects.requireNonNull(target);
            }
        });
    }

    @Override
    public void unbind() {
        KOYinTuSimpleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second unbind call hits the exception above
        // instead of clearing the fields again.
        this.target = null;

        target.tableLayout = null;
        target.mTxtDlNum = null;
        target.mRlDownload = null;

        viewRlDownload.setOnClickListener(null);
        viewRlDownload = null;
    }
}
