/*
 * A click listener for a SpeakPreviewFragment: index 0 finishes the fragment's host activity, and
 * index 1 finishes it and then starts SpeakTryActivity for the fragment's level. Both report the
 * click to VdsAgent first and require getBaseActivity to return non-null, checked through
 * Intrinsics. Other indices throw NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.speak.ui.SpeakPreviewFragment;
import com.ralnedex.lingoskill.speak.ui.SpeakTryActivity;

import app.base.activity.BaseViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SpeakPreviewCloseListener
  implements View.OnClickListener
{
  public final int index;
  public final Object fragment;
  @Override
  @Instrumented
  public void onClick(View v)
  {
    BaseFragment previewFragment;
    Activity activity;
    switch (index) {
    case 0:
      VdsAgent.onClick(this, v);
      previewFragment = (SpeakPreviewFragment)fragment;
      activity = previewFragment.getBaseActivity();
      Intrinsics.checkNotNull(activity);
      activity.finish();
      break;
    case 1:
      VdsAgent.onClick(this, v);
      previewFragment = (SpeakPreviewFragment)fragment;
      activity = previewFragment.getBaseActivity();
      Intrinsics.checkNotNull(activity);
      activity.finish();
      // After finish(), the base activity is fetched again and checked non-null before the
      // SpeakTryActivity intent is built from it with the fragment's level.
      SpeakPreviewFragment speakFragment = ((SpeakPreviewFragment)fragment);
      BaseViewActivity baseActivity = speakFragment.getBaseActivity();
      Intrinsics.checkNotNull(baseActivity);
      speakFragment.startActivity(SpeakTryActivity.Companion.createIntent(baseActivity, ((SpeakPreviewFragment)fragment).getLevel()));
      break;
    default:
      throw null;
    }
  }

  public SpeakPreviewCloseListener(int index, Object fragment) {
    this.index = index;
    this.fragment = fragment;
  }
}
