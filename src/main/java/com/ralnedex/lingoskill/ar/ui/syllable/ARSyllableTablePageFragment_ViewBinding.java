/*
 * Binds the fragment's views from the inflated layout and clears them again on unbind. The
 * constructor looks up each view by id, failing if it is missing or of the wrong type, and gives
 * the download area a click listener that does nothing.
 */
package com.ralnedex.lingoskill.ar.ui.syllable;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.example.adptable_layout.AdaptiveTableLayout;

public class ARSyllableTablePageFragment_ViewBinding implements Unbinder {
  public ARSyllableTablePageFragment target;

  public View rlDownloadView;

  public ARSyllableTablePageFragment_ViewBinding(final ARSyllableTablePageFragment target,
      View source) {
    this.target = target;

    View view;
    target.tableLayout = Utils.castView(Utils.findRequiredView(source, R.id.adp_table_layout, "field \'tableLayout\'"), R.id.adp_table_layout, "field \'tableLayout\'", AdaptiveTableLayout.class);
    // The loading progress bar and prompt must exist with these types but are not assigned to any
    // field.
    Utils.castView(Utils.findRequiredView(source, R.id.loading_progress, "field \'mLoadingProgress\'"), R.id.loading_progress, "field \'mLoadingProgress\'", ProgressBar.class);
    Utils.castView(Utils.findRequiredView(source, R.id.tv_loading_prompt, "field \'mTxtLoadingPrompt\'"), R.id.tv_loading_prompt, "field \'mTxtLoadingPrompt\'", TextView.class);
    target.mTxtDlNum = Utils.castView(Utils.findRequiredView(source, R.id.txt_dl_num, "field \'mTxtDlNum\'"), R.id.txt_dl_num, "field \'mTxtDlNum\'", TextView.class);
    // The view is also kept in rlDownloadView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_download, "field \'mRlDownload\' and method \'onViewClicked\'");
    target.mRlDownload = Utils.castView(view, R.id.rl_download, "field \'mRlDownload\'", RelativeLayout.class);
    rlDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks on the download area are consumed without further action
      }
    });
  }

  @Override
  public void unbind() {
    ARSyllableTablePageFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, which is why its download callbacks check
    // mTxtDlNum and mRlDownload before use.
    target.tableLayout = null;
    target.mTxtDlNum = null;
    target.mRlDownload = null;

    rlDownloadView.setOnClickListener(null);
    rlDownloadView = null;
  }
}
