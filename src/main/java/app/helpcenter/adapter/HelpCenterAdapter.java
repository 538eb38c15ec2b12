/*
 * Shows each help-center item as a one-line list row with its title cut at the first "###",
 * reusing recycled rows.
 */
package app.helpcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;

import java.util.List;

import ui.activity.BaseListAdapter;

/** Help-center rows (categories, forums or articles): the title up to its "###" tags. */
public class HelpCenterAdapter extends BaseListAdapter<HelpCenterItem> {

    public HelpCenterAdapter(Context context, List<HelpCenterItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled; a title "Basics###tag" shows as "Basics",
        // and a title without "###" shows whole.
        if (convertView == null) {
            convertView = inflateItem(android.R.layout.simple_list_item_1, parent);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getTitle().split("###")[0]);
        return convertView;
    }
}
