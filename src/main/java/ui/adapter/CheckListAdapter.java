/*
 * Binds check items to list rows that show the item text and a check mark visible only for
 * selected items. Row views are recycled through a ViewHolder kept in the view tag.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.ticket.entity.CheckItem;

import ui.activity.BaseListAdapter;

import java.util.List;

public class CheckListAdapter extends BaseListAdapter<CheckItem> {


    public CheckListAdapter(Context context, List<CheckItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflateItem(R.layout.kf5_check_list_item, parent);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.kf5_check_item_tv);
            viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.kf5_check_item_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CheckItem checkItem = getItem(position);
        viewHolder.contentText.setText(checkItem.getContent());
        // Both branches are set because a recycled row may still carry the previous item's state.
        // INVISIBLE rather than GONE keeps the mark's space, so the text does not shift between
        // selected and unselected rows.
        if (checkItem.isSelected()) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {

        public TextView contentText;

        public ImageView checkImage;
    }
}
