/*
 * Binds user fields to rows that show each field's name and value. Row views are recycled through
 * a ViewHolder held in the view tag, so a row's views are looked up only once.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.ticket.entity.UserField;

import ui.activity.BaseListAdapter;

import java.util.List;

public class UserFieldAdapter extends BaseListAdapter<UserField> {

	public UserFieldAdapter(Context context, List<UserField> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflateItem(R.layout.kf5_user_field_item, parent);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.kf5_user_field_name);
			viewHolder.valueText = (TextView) convertView.findViewById(R.id.kf5_user_field_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a recycled row never shows the previous field's
		// name or value.
		UserField userField = getItem(position);
		viewHolder.nameText.setText(userField.getName());
		viewHolder.valueText.setText(userField.getValue());
		return convertView;
	}

	public class ViewHolder {

		public TextView nameText;

		public TextView valueText;
	}

}
