package lib.ui.view.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Keyboard helpers for views. */
public final class KeyboardHelper {
    private KeyboardHelper() {}

    /** Hides the soft keyboard shown for view's window. */
    public static void dismissKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
