package com.kf5.sdk.helpcenter.ui;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.Map;

import sdk.web.api.HelpCenterUrls;

/** Stands in for the KF5 support SDK's forum screen: the articles of forum "id". */
public class HelpCenterTypeChildActivity extends HelpCenterItemsScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new ArrayMap<>();
        params.put("forum_id", String.valueOf(getIntent().getIntExtra("id", 0)));
        load(HelpCenterUrls.POST_URL, params);
    }

    @Override
    protected Class<?> next() { return HelpCenterTypeDetailsActivity.class; }
}
