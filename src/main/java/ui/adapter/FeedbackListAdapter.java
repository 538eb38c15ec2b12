/*
 * Lists tickets with their creation date, description, a status label and a dot marking unseen
 * replies. For each row, the ticket's read record is looked up in MessageStore by ticket id. If
 * the stored last comment id matches the ticket's current one, the dot is hidden; otherwise it is
 * shown. A ticket with no record gets one inserted with its current last comment id, so it starts
 * hidden and only a later comment id shows the dot.
 */
package ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.ticket.entity.Message;
import com.kf5.sdk.ticket.entity.Requester;

import ui.activity.BaseListAdapter;
import app.common.db.MessageStore;

import java.util.List;

import commons.utils.StringUtils;

public class FeedbackListAdapter extends BaseListAdapter<Requester>{
	
	/**
	 * Opened in the constructor; getView both reads and writes it.
	 */
	public MessageStore messageStore;
	
	/**
	 * Status labels loaded once from a resource array and indexed by ticket status 0 to 4.
	 */
	public String[] statusNames;
    
	public FeedbackListAdapter(Context context, List<Requester> data, MessageStore messageStore) {
		super(context, data);
		this.messageStore = messageStore;
		this.messageStore.open();
		Resources res = context.getResources();
		statusNames = res.getStringArray(R.array.kf5_ticket_status);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflateItem(R.layout.kf5_look_feed_back_listview_item, parent);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.kf5_look_feed_back_listitem_date);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.kf5_look_feed_back_listitem_title);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.kf5_look_feed_back_listitem_status);
            viewHolder.updateIcon = (ImageView) convertView.findViewById(R.id.kf5_look_feed_back_listitem_update);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
    	
        final Requester requester = getItem(position);
        // The record key is the ticket id as a string, matching the "_id" value written in the
        // insert below.
        Message message = messageStore.findMessage(String.valueOf(requester.getId()));
        if (message != null) {
        	// Both ids are compared as strings. For example, a stored "57" against a current
        	// last_comment_id of 58 shows the dot.
        	if (TextUtils.equals(message.getLastCommentId(), String.valueOf(requester.getLast_comment_id()))) {
				// 与已读Id一致，红点需要隐藏
        		viewHolder.updateIcon.setVisibility(View.INVISIBLE);
			} else {
				// 与已读Id不一致，有更新显示
				viewHolder.updateIcon.setVisibility(View.VISIBLE);
			}
		} else {
			// Only the values of this Message reach the database, through ContentValues inserted
			// directly into MessageStore.database.
			Message newMessage = new Message();
			newMessage.setId(String.valueOf(requester.getId()));
			newMessage.setLastCommentId(String.valueOf(requester.getLast_comment_id()));
			newMessage.setRead(false);
			// 保存该工单的已读记录
			ContentValues values = new ContentValues();
			values.put("_id", newMessage.getId());
			values.put("update_time", newMessage.getLastCommentId());
			// The read flag is stored as 1 or 0; for a new record it is 0.
			values.put("bool_read", Integer.valueOf(newMessage.isRead() ? 1 : 0));
			messageStore.database.insert(MessageStore.TABLE_NAME, null, values);
			viewHolder.updateIcon.setVisibility(View.INVISIBLE);
		}
        
        String createDate = requester.getCreated_at();
        String date = StringUtils.formatDate(createDate);
        viewHolder.dateText.setText(date);
        viewHolder.titleText.setText(requester.getDescription());
        // A status outside 0 to 4 leaves the label untouched, so a recycled row keeps the previous
        // ticket's status text.
        switch (requester.getStatus()) {
		case 0:
			viewHolder.statusText.setText(statusNames[0]);
			break;
		case 1:
			viewHolder.statusText.setText(statusNames[1]);
			break;
		case 2:
			viewHolder.statusText.setText(statusNames[2]);
			break;
		case 3:
			viewHolder.statusText.setText(statusNames[3]);
			break;
		case 4:
			viewHolder.statusText.setText(statusNames[4]);
			break;
		default:
			break;
		}
        return convertView;
	}

    public class ViewHolder {

        public TextView titleText;

        public TextView dateText;
        
        public TextView statusText;
        
        public ImageView updateIcon;
    }
}
