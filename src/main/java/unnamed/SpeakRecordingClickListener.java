/*
 * Click handler for a SpeakMyRecordingFragment. Kind 0 deletes the files under the fragment's
 * recording path and then finishes the host activity. Kind 1 finishes the host activity and starts
 * SpeakTryActivity with the fragment's position. Any other kind throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.speak.ui.SpeakMyRecordingFragment;
import com.ralnedex.lingoskill.speak.ui.SpeakTryActivity;

import app.base.activity.BaseViewActivity;

import java.io.File;

public final class SpeakRecordingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    @Override
    @Instrumented
    public final void onClick(View view) {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) throw null;
            VdsAgent.onClick(this, view);
            BaseFragment recordingFragment = (SpeakMyRecordingFragment)this.fragment;
            Activity activity = recordingFragment.getBaseActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
            activity.finish();
            // finish only asks the activity to close, so the fragment can still launch
            // SpeakTryActivity right after it.
            SpeakMyRecordingFragment speakFragment = (SpeakMyRecordingFragment)this.fragment;
            BaseViewActivity baseViewActivity = speakFragment.getBaseActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNull(baseViewActivity);
            speakFragment.startActivity(SpeakTryActivity.Companion.createIntent(baseViewActivity, ((SpeakMyRecordingFragment)this.fragment).getPosition()));
            return;
        }
        VdsAgent.onClick(this, view);
        String string = ((SpeakMyRecordingFragment)this.fragment).getRecordingPath();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "filePath");
        // Delete the recordings, one level of subdirectories deep.
        File dir = new File(string);
        // Only an existing directory is cleared; a missing path or a plain file goes straight to
        // finishing the activity.
        if (dir.exists() && !dir.isFile() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles gives null on an I/O error; that case and an empty folder both skip the
            // loop.
            if (files != null && files.length != 0) {
                for (File file : files) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(file, "f");
                    // Top-level files are deleted, and for a subdirectory only its direct children
                    // are deleted while the subdirectory itself stays; the results of delete are
                    // ignored.
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        File[] children = file.listFiles();
                        for (File child : children) {
                            child.delete();
                        }
                    }
                }
            }
        }
        // The activity is finished whether or not any deletion succeeded.
        Activity activity = ((SpeakMyRecordingFragment)this.fragment).getBaseActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
        activity.finish();
    }

    public SpeakRecordingClickListener(int n, Object object) {
        this.kind = n;
        this.fragment = object;
    }
}
