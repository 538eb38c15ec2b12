package app.helpdesk.sdk.ticket.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.kf5.sdk.helpcenter.entity.Attachment;

import java.util.List;

/** Stands in for the KF5 support SDK's attachment tap: opens the file's address. */
public class AttachmentClickListener implements AdapterView.OnItemClickListener {
    private final List<Attachment> attachments;
    private final Context context;

    public AttachmentClickListener(List<Attachment> attachments, Context context) {
        this.attachments = attachments;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachments.get(position).getContent_url()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
