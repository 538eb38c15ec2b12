package com.kf5.sdk.system.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.kf5.sdk.system.http.HelpDeskHttp;

import net.ellazo.ResultCallback;

/**
 * Shared frame of the KF5 support SDK screens this project stands in for (the SDK is not served
 * by any registry): a title, a loading bar, a list of rows and an optional footer, built in code.
 * get()/post() call the help desk (Preferences.getHost(), i.e. the `lingoskill.backend` setting)
 * with the user's token and hand the body to the UI thread.
 */
public abstract class KF5ListScreen extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public interface Reply {
        void onBody(String body);
    }

    protected final Handler ui = new Handler(Looper.getMainLooper());
    public LinearLayout root;
    public TextView titleView;
    public ProgressBar loading;
    public ListView listView;
    public TextView emptyView;
    protected final List<String> rows = new ArrayList<>();
    protected ArrayAdapter<String> rowAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        root.addView(titleView);
        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        root.addView(loading);
        emptyView = new TextView(this);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        listView = new ListView(this);
        rowAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(rowAdapter);
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        String title = getIntent().getStringExtra("title");
        if (title != null) titleView.setText(title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    protected void showRows(List<String> list, String emptyText) {
        rows.clear();
        rows.addAll(list);
        rowAdapter.notifyDataSetChanged();
        emptyView.setText(emptyText);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void get(String urlFormat, Map<String, String> params, final Reply reply) {
        loading.setVisibility(View.VISIBLE);
        HelpDeskHttp.get(urlFormat, params, callback(reply));
    }

    protected void post(String urlFormat, Map<String, String> form, final Reply reply) {
        loading.setVisibility(View.VISIBLE);
        HelpDeskHttp.post(urlFormat, form, callback(reply));
    }

    private ResultCallback callback(final Reply reply) {
        return new ResultCallback() {
            @Override
            public void onSuccess(final String json) {
                ui.post(() -> {
                    loading.setVisibility(View.GONE);
                    reply.onBody(json);
                });
            }

            @Override
            public void onFailure(final String message) {
                ui.post(() -> {
                    loading.setVisibility(View.GONE);
                    emptyView.setText(String.valueOf(message));
                    emptyView.setVisibility(View.VISIBLE);
                });
            }
        };
    }
}
