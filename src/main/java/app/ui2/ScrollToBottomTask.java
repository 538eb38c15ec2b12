/*
 * Scrolls the owning activity's list view to its last row; an empty list passes -1.
 */
package app.ui2;

import android.widget.ListView;

public class ScrollToBottomTask implements Runnable {
   public final BaseChatActivity owner;

   public ScrollToBottomTask(BaseChatActivity owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ListView listView = this.owner.listView;
      listView.setSelection(listView.getCount() - 1);
   }
}
