/*
 * A click listener whose index picks a behaviour: 0 makes the clicked view the selected view of a
 * LessonFragment owner, and 1 forwards the click to a CardView owner. Each reports the click to
 * VdsAgent first, and other indices throw NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.learn.sentence.LessonFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import kotlin.jvm.internal.Intrinsics;

public final class ViewSelectClickListener
  implements View.OnClickListener
{
  public final int index;
  public final Object owner;

  public ViewSelectClickListener(int index, Object owner)
  {
    this.index = index;
    this.owner = owner;
  }

  @Override
  @Instrumented
  public final void onClick(View v)
  {
    switch (this.index)
    {
      default:
        throw null;
      case 0:
        VdsAgent.onClick(this, v);
        Intrinsics.checkNotNullParameter(v, "v");
        Object currentOwner = this.owner;
        View localView = ((LessonFragment)currentOwner).getSelectedView();
        // The old view is unselected before the new one is stored, so the previous selection is
        // cleared first; the host count is then set to 4.
        if (localView != null) {
          ((LessonFragment)currentOwner).setUnselected(localView);
        }
        LessonFragment lessonFragment = ((LessonFragment)this.owner);
        lessonFragment.setSelectedView(v);
        lessonFragment.setSelected(v);
        ((LessonFragment)this.owner).getHost().setCount(4);
        return;
      case 1:
        VdsAgent.onClick(this, v);
        ((CardView)this.owner).performClick();
    }
  }
}
