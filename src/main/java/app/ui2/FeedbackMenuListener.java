/*
 * Menu item handler that closes the action dialog and then opens the feedback screen, using the
 * host activity as the Intent's context.
 */
package app.ui2;

import android.content.Intent;

import com.kf5.sdk.ticket.ui.FeedBackActivity;

import ui.dialog.ActionDialog;

public class FeedbackMenuListener implements ActionDialog.OnItemClickListener {
   public final BaseChatActivity host;

   public FeedbackMenuListener(BaseChatActivity host) {
      this.host = host;
   }

   @Override
   public void onItemClick(ActionDialog dialog) {
      dialog.dialog.dismiss();
      this.host.startActivity(new Intent(this.host.activity, FeedBackActivity.class));
   }
}
