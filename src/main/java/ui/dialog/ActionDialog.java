/*
 * Collects titles and listeners in two parallel lists through addItem and shows the titles as an
 * AlertDialog list. The tapped row's position picks the listener at the same index.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A bottom action list: each item runs its listener, which is given this dialog. */
public class ActionDialog {

    public interface OnItemClickListener {
        void onItemClick(ActionDialog dialog);
    }

    public final Context context;
    public AlertDialog dialog;
    private final List<String> titles = new ArrayList<>();
    private final List<OnItemClickListener> listeners = new ArrayList<>();

    public ActionDialog(Context context) {
        this.context = context;
    }

    public ActionDialog addItem(String title, OnItemClickListener listener) {
        titles.add(title);
        listeners.add(listener);
        return this;
    }

    /**
     * Each show builds a new AlertDialog from the items added so far and replaces dialog. Items
     * added later appear only on the next show.
     */
    public ActionDialog show() {
        dialog = new AlertDialog.Builder(context)
                .setItems(titles.toArray(new String[0]), (d, which) -> listeners.get(which).onItemClick(this))
                .create();
        dialog.show();
        return this;
    }
}
