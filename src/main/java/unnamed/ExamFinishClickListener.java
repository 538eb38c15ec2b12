/*
 * Click handler for the screen shown after a lesson exam. Kind 0 restarts the exam by showing a
 * fresh BaseLessonExamFragment in the host BaseViewActivity and giving it the same lesson index.
 * Kind 1 finishes the host activity, and any other kind throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.ui.learn.BaseLessonExamFinishFragment;
import com.ralnedex.lingoskill.ui.learn.BaseLessonExamFragment;

import app.base.activity.BaseViewActivity;

public final class ExamFinishClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    @Override
    @Instrumented
    public final void onClick(View view) {
        BaseViewActivity baseViewActivity;
        int n = this.kind;
        if (n != 0) {
            if (n != 1) throw null;
            VdsAgent.onClick(this, view);
            // A null host activity throws NullPointerException before finish is called.
            BaseFragment finishFragment = (BaseLessonExamFinishFragment)this.fragment;
            Activity activity = finishFragment.getBaseActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
            activity.finish();
            return;
        }
        VdsAgent.onClick(this, view);
        BaseFragment baseLessonExamFinishFragment = (BaseLessonExamFinishFragment)this.fragment;
        baseViewActivity = baseLessonExamFinishFragment.getBaseActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNull(baseViewActivity);
        // The index is stored as a long under the key extra_long, so a lesson index of 7 becomes
        // the Bundle entry extra_long=7.
        long lessonIndex = ((BaseLessonExamFinishFragment)this.fragment).getLessonIndex();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_long", lessonIndex);
        Fragment examFragment = new BaseLessonExamFragment();
        // The arguments are attached before showFragment, so they are in place when the fragment
        // is shown.
        examFragment.setArguments(bundle);
        baseViewActivity.showFragment(examFragment);
    }

    public ExamFinishClickListener(int n, Object object) {
        this.kind = n;
        this.fragment = object;
    }
}
