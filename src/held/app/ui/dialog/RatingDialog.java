/*
 * Shows a non-cancelable dialog listing rating labels and sends the picked rating as a chat event.
 * The constructor picks a label array by ratingCount, reverses it, and binds it through
 * RatingAdapter. A tap looks the label up in kf5_im_rating_status, and that index becomes the
 * rating. The event goes out through the listener activity's presenter and its MessageManager. The
 * dialog closes after a successful send, on an unmatched label, or from the cancel text.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kf5.sdk.R;
import com.kf5.sdk.im.ui.KF5ChatActivity;

import app.im.ipc.MessageManager;
import com.kf5.sdk.im.ui.KF5ChatActivity.Presenter;
import lib.chat.sdk.im.mvp.presenter.ChatRatingCallback;
import ui.activity.BasePresenterActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingDialog {
    public LayoutInflater inflater;
    public Dialog dialog;
    public View contentView;
    public TextView cancelView;
    public ListView listView;
    /**
     * Item taps do nothing while this is null, so it must be assigned before the user picks a
     * rating.
     */
    public RatingListener listener;

    public RatingDialog(final Context context, int ratingCount) {
        inflater = LayoutInflater.from(context);
        // kf5messagebox_style themes the dialog; the same Context also supplies the inflater and
        // the string arrays.
        dialog = new Dialog(context, R.style.kf5messagebox_style);
        contentView = inflater.inflate(R.layout.kf5_rating_layout, null, false);
        cancelView = (TextView) contentView.findViewById(R.id.kf5_rating_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        TextView titleView = (TextView) contentView.findViewById(R.id.kf5_dialogText);
        listView = (ListView) contentView.findViewById(R.id.kf5_rating_list_view);
        List<String> ratingStatuses =null;
        // Only 2 and 3 have their own arrays; every other value, including 0, 1, 4 or a negative,
        // gets the five-label array.
        switch (ratingCount){
            case 2:
                ratingStatuses = Arrays.asList(context.getResources().getStringArray(R.array.kf5_rating_status_count_2));
                break;
            case 3:
                ratingStatuses = Arrays.asList(context.getResources().getStringArray(R.array.kf5_rating_status_count_3));
                break;
            default:
                ratingStatuses = Arrays.asList(context.getResources().getStringArray(R.array.kf5_rating_status_count_5));
                break;
        }
        // Arrays.asList is backed by the resource array, so the reverse happens in place and the
        // last label shows first. For ratingCount 3 the array's third string appears at position
        // 0.
        Collections.reverse(ratingStatuses);
        // The adapter keeps this reversed list, so list positions match the displayed order rather
        // than the resource order.
        final RatingAdapter adapter = new RatingAdapter(ratingStatuses);
        listView.setAdapter(adapter);
        final List<String> stringList = Arrays.asList(context.getResources().getStringArray(R.array.kf5_im_rating_status));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Reading from adapter.items keeps the tapped position tied to the reversed order
                // that is on screen.
                String ratingStatus = adapter.items.get(position);
                if(listener!=null) {
                    // Labels are matched by string equality against kf5_im_rating_status, and the
                    // first match wins. If a label sits at index 2 there, the event carries rating
                    // 2; a label not found gives -1.
                    int index = stringList.indexOf(ratingStatus);
                    // The listener must be a KF5ChatActivity whose presenter is a
                    // Presenter, or these casts throw ClassCastException.
                    BasePresenterActivity activity = (KF5ChatActivity) listener;
                    if (index < 0) {
                        // With no matching status there is nothing to send, so the dialog just
                        // closes.
                        dialog.dismiss();
                    }
                    if (index >= 0) {
                        // 通过聊天服务发送评价
                        Presenter presenter = (Presenter) activity.presenter;
                        try {
                            MessageManager messageManager = presenter.messageManager;
                            JSONObject object = new JSONObject();
                            try {
                                // The payload takes the form
                                // {"action":"chat_rating","params":{"rating":index}}.
                                object.put("action", "chat_rating");
                                JSONObject params = new JSONObject();
                                params.put("rating", index);
                                object.put("params", params);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // dismiss comes after the send, so if sending throws RemoteException
                            // the dialog stays open for another try.
                            messageManager.sendEventMessage(object.toString(), new ChatRatingCallback(presenter));
                            dialog.dismiss();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        dialog.setContentView(contentView);
        // Back presses and touches outside are both ignored, so only the paths in this class close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Binds the reversed label list to rows, with one TextView per row.
     */
    public class RatingAdapter extends BaseAdapter{
        public List<String> items;
        public RatingAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; no stable ids come from the labels.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows are inflated once and get a ViewHolder tag. Recycled rows reuse that tag,
            // so findViewById is not repeated for them.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kf5_im_rating_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(R.id.kf5_im_rating_item_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.label.setText(items.get(position));
            return convertView;
        }

        public class ViewHolder {
            public TextView label;
        }
    }
    /**
     * An empty interface; the item-click code casts any implementer to KF5ChatActivity.
     */
    public interface RatingListener {
    }
}
