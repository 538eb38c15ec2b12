/*
 * Loads and shows the comments of the ticket named by the "id" intent extra, and posts replies to
 * it. onCreate adds the reply box and send button to the base screen's root, binds the adapter to
 * the shared comments list, then calls refresh to fetch the comments. reply posts the text, and on
 * success clears the box and calls refresh again, so a new reply appears only after the list is
 * reloaded from the server, never by a local insert.
 */
package com.kf5.sdk.ticket.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.kf5.sdk.system.base.KF5ListScreen;
import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.ticket.entity.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdk.web.api.HelpCenterUrls;
import ui.adapter.CommentListAdapter;

/**
 * The KF5 ticket screen: the comments of ticket "id" (author, date, text with its links, attached
 * files) and a reply box; an empty reply is refused with kf5_content_not_null.
 */
public class FeedBackDetailsActivity extends KF5ListScreen {
    public EditText input;
    public Button send;
    /**
     * Owned here and handed to the adapter at creation; refresh changes it in place so the adapter
     * keeps reading the same list.
     */
    public final List<Comment> comments = new ArrayList<>();
    public CommentListAdapter commentAdapter;

    /**
     * Shape of the data part of the comments response, as Result.fromJson parses it.
     */
    public static final class Comments {
        public List<Comment> comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = new EditText(this);
        input.setHint(cn.quavovia.R.string.kf5_editcontent_hint);
        root.addView(input);
        send = new Button(this);
        send.setText(cn.quavovia.R.string.kf5_send);
        root.addView(send);
        send.setOnClickListener(v -> reply());
        commentAdapter = new CommentListAdapter(this, comments);
        listView.setAdapter(commentAdapter);
        refresh();
    }

    /**
     * With no "id" extra this gives 0, and 0 is then sent as the ticket id.
     */
    private int ticketId() { return getIntent().getIntExtra("id", 0); }

    private void refresh() {
        Map<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(ticketId()));
        get(HelpCenterUrls.TICKET_COMMENTS_URL, params, body -> {
            Result<Comments> r = Result.fromJson(body, Comments.class);
            // Cleared before the checks, so a failed or malformed response leaves the list empty
            // rather than stale.
            comments.clear();
            if (r != null && r.getCode() == 0 && r.getData() != null && r.getData().comments != null) {
                comments.addAll(r.getData().comments);
            }
            commentAdapter.notifyDataSetChanged();
        });
    }

    private void reply() {
        String text = input.getText().toString();
        // Whitespace-only text such as "  " trims to empty and is refused, but accepted text is
        // sent untrimmed.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, cn.quavovia.R.string.kf5_content_not_null, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> form = new ArrayMap<>();
        form.put("id", String.valueOf(ticketId()));
        form.put("content", text);
        post(HelpCenterUrls.TICKET_REPLY_URL, form, body -> {
            Result<Object> r = Result.fromJson(body, Object.class);
            if (r != null && r.getCode() == 0) {
                // The box is emptied only on success; on failure the typed text stays for another
                // try.
                input.setText("");
                refresh();
            } else {
                Toast.makeText(this, cn.quavovia.R.string.kf5_unknown_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
