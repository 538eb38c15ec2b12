package app.ui2;

import com.kf5.sdk.im.keyboard.widgets.EmoticonsEditText;

/**
 * Input listener for the emoticon text field, bound to its chat activity.
 */
public class KeyboardListener implements EmoticonsEditText.InputListener {
   public final BaseChatActivity owner;

   public KeyboardListener(BaseChatActivity owner) {
      this.owner = owner;
   }
}
