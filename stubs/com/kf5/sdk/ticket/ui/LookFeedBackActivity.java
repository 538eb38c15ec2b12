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

/**
 * Stands in for the KF5 support SDK's "my feedback" screen: the signed-in user's tickets, newest
 * first; a tap opens the ticket and marks it read up to its last comment.
 */
public class LookFeedBackActivity extends KF5ListScreen {
    public final List<Requester> tickets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(cn.quavovia.R.string.kf5_feedback_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        get(HelpCenterUrls.TICKET_LIST_URL, new ArrayMap<>(), body -> {
            Result<TicketListObj> r = Result.fromJson(body, TicketListObj.class);
            tickets.clear();
            if (r != null && r.getCode() == 0 && r.getData() != null && r.getData().getRequests() != null) {
                tickets.addAll(r.getData().getRequests());
            }
            List<String> titles = new ArrayList<>();
            for (Requester t : tickets) titles.add(t.getDescription());
            showRows(titles, getString(cn.quavovia.R.string.kf5_no_feedback));
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Requester t = tickets.get(position);
        MessageStore store = new MessageStore(this);
        store.load();
        store.saveMessage(String.valueOf(t.getId()), String.valueOf(t.getLast_comment_id()));
        store.close();
        Intent intent = new Intent(this, FeedBackDetailsActivity.class);
        intent.putExtra("id", t.getId());
        intent.putExtra("title", t.getDescription());
        startActivity(intent);
    }
}
