package app.helpdesk.sdk.system.widget;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

/**
 * Stands in for the KF5 support SDK's long-press menu: a list dialog of the callback's items; the
 * tapped one goes back to the callback.
 */
public class LongClickMenu<T extends LongClickMenu.MenuItem> implements View.OnLongClickListener {

    public static class MenuItem {
        public final String title;

        public MenuItem(String title) {
            this.title = title;
        }
    }

    public interface Callback<T> {
        void onMenuItemClick(T item);

        List<T> getMenuItems();
    }

    private final View anchor;
    private final Callback<T> callback;

    public LongClickMenu(View anchor, Callback<T> callback) {
        this.anchor = anchor;
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View v) {
        final List<T> items = callback.getMenuItems();
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = items.get(i).title;
        new AlertDialog.Builder(anchor.getContext())
                .setItems(titles, (dialog, which) -> callback.onMenuItemClick(items.get(which)))
                .show();
        return true;
    }
}
