package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.base.ResetProgressFragment;

import app.ui.callback.ResetProgressClickListener;
import cn.quavovia.R;

/**
 * Click handler for the rows of ResetProgressFragment. Code 1 (the "all" row) asks to confirm and
 * then resets every course (ResetProgressClickListener); any other code opens the fragment's
 * reset dialog with that code.
 */
public final class ResetOptionClickListener implements View.OnClickListener {
    public final int code;
    public final ResetProgressFragment fragment;

    public ResetOptionClickListener(int code, ResetProgressFragment fragment) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.code == 1) {
            new MaterialDialog.Builder(this.fragment.getBaseActivity())
                    .title(this.fragment.getString(R.string.warnings))
                    .customView(R.layout.dialog_lesson_erase_progress, false)
                    .autoDismiss(true)
                    .onPositive(new ResetProgressClickListener(this.fragment))
                    .positiveText(this.fragment.getString(R.string.confirm))
                    .negativeText(this.fragment.getString(R.string.cancel))
                    .show();
            return;
        }
        ResetProgressFragment.showResetDialog(this.fragment, this.code);
    }
}
