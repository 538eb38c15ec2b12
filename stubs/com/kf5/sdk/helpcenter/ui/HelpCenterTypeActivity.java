package com.kf5.sdk.helpcenter.ui;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.Map;

import sdk.web.api.HelpCenterUrls;

/** Stands in for the KF5 support SDK's category screen: the forums of category "id". */
public class HelpCenterTypeActivity extends HelpCenterItemsScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new ArrayMap<>();
        params.put("category_id", String.valueOf(getIntent().getIntExtra("id", 0)));
        load(HelpCenterUrls.FORUM_URL, params);
    }

    @Override
    protected Class<?> next() { return HelpCenterTypeChildActivity.class; }
}
