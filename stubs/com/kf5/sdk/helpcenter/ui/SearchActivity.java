package com.kf5.sdk.helpcenter.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.collection.ArrayMap;

import java.util.Map;

import sdk.web.api.HelpCenterUrls;

/**
 * Stands in for the KF5 support SDK's article search: Enter searches the typed words, or, when a
 * screen asked for a result, returns them as "search_key".
 */
public class SearchActivity extends HelpCenterItemsScreen {
    public EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = new EditText(this);
        input.setHint(cn.quavovia.R.string.kf5_search_hint);
        input.setSingleLine(true);
        root.addView(input, 1);
        input.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
            if (event.getAction() != KeyEvent.ACTION_UP) return true;
            if (getCallingActivity() != null) {
                // Started for a result (the help-center list): hand the words back.
                setResult(RESULT_OK, new android.content.Intent().putExtra("search_key", input.getText().toString()));
                finish();
            } else {
                search(input.getText().toString());
            }
            return true;
        });
    }

    public void search(String query) {
        if (query.trim().isEmpty()) return;
        Map<String, String> params = new ArrayMap<>();
        params.put("query", query);
        load(HelpCenterUrls.SEARCH_URL, params);
    }

    @Override
    protected Class<?> next() { return HelpCenterTypeDetailsActivity.class; }
}
