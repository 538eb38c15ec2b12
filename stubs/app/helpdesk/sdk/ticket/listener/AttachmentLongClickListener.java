package app.helpdesk.sdk.ticket.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.kf5.sdk.helpcenter.entity.Attachment;

import java.util.List;

import app.helpdesk.sdk.system.util.ToastUtils;
import commons.utils.StringUtils;

/** Stands in for the KF5 support SDK's attachment long press: copies the file's address. */
public class AttachmentLongClickListener implements AdapterView.OnItemLongClickListener {
    private final List<Attachment> attachments;
    private final Context context;

    public AttachmentLongClickListener(List<Attachment> attachments, Context context) {
        this.attachments = attachments;
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        StringUtils.copyToClipboard(attachments.get(position).getContent_url(), context);
        ToastUtils.show(context, context.getString(cn.quavovia.R.string.kf5_copied));
        return true;
    }
}
