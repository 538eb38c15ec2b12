package com.kf5.sdk.helpcenter.ui;

import com.kf5.sdk.system.entity.TitleBarProperty;

import app.helpcenter.ui.HelpCenterListActivity;

/**
 * The KF5 help center's forum screen: the articles of forum "id" (intent extra), titled with the
 * "title" extra; an article opens HelpCenterTypeDetailsActivity.
 */
public class HelpCenterTypeChildActivity extends HelpCenterListActivity {

    @Override
    public ListType createListType() {
        return ListType.Post;
    }

    @Override
    public TitleBarProperty createTitleBarProperty() {
        return new TitleBarProperty.Builder()
                .setTitleContent(getIntent().getStringExtra("title"))
                .setRightViewVisible(true)
                .setRightViewClick(true)
                .setRightViewContent(getString(cn.quavovia.R.string.kf5_feedback))
                .build();
    }
}
