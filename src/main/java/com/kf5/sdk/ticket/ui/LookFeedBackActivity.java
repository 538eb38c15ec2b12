/*
 * Lists the user's tickets and opens one on tap. The list is fetched again on every onResume, so
 * coming back from a ticket reloads it. A tap stores the ticket's last comment id in MessageStore
 * under the ticket id, then opens FeedBackDetailsActivity with the ticket's id and description.
 * The store is opened in onCreate, shared with the adapter, and closed in onDestroy.
 */
package com.kf5.sdk.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.collection.ArrayMap;

import com.kf5.sdk.system.base.KF5ListScreen;
import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.ticket.entity.Requester;
import com.kf5.sdk.ticket.entity.TicketListObj;

import java.util.ArrayList;
import java.util.List;

import app.common.db.MessageStore;
import sdk.web.api.HelpCenterUrls;
import ui.adapter.FeedbackListAdapter;

/**
 * The KF5 "my feedback" screen: the signed-in user's tickets, newest first, each with its date,
 * status and a dot while it has a reply not yet read; a tap opens the ticket and marks it read up
 * to its last comment.
 */
public class LookFeedBackActivity extends KF5ListScreen {
    /**
     * Shared with the adapter and refilled in place on each load.
     */
    public final List<Requester> tickets = new ArrayList<>();
    public MessageStore messageStore;
    public FeedbackListAdapter ticketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(cn.quavovia.R.string.kf5_feedback_list);
        messageStore = new MessageStore(this);
        ticketAdapter = new FeedbackListAdapter(this, tickets, messageStore);
        listView.setAdapter(ticketAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        get(HelpCenterUrls.TICKET_LIST_URL, new ArrayMap<>(), body -> {
            Result<TicketListObj> r = Result.fromJson(body, TicketListObj.class);
            // Cleared before the checks, so a failed response shows an empty list.
            tickets.clear();
            if (r != null && r.getCode() == 0 && r.getData() != null && r.getData().getRequests() != null) {
                tickets.addAll(r.getData().getRequests());
            }
            ticketAdapter.notifyDataSetChanged();
            emptyView.setText(cn.quavovia.R.string.kf5_no_feedback);
            // Because the list is cleared first, the empty view also appears after a failed load,
            // not only when there are no tickets.
            emptyView.setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Requester t = tickets.get(position);
        // Written before the ticket opens, and keyed by the ticket id as a string, so the adapter,
        // which holds the same store, sees the ticket's latest comment id.
        messageStore.saveMessage(String.valueOf(t.getId()), String.valueOf(t.getLast_comment_id()));
        Intent intent = new Intent(this, FeedBackDetailsActivity.class);
        intent.putExtra("id", t.getId());
        intent.putExtra("title", t.getDescription());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The store stays open for the activity's whole life because the adapter reads it while
        // rows are bound.
        messageStore.close();
    }
}
