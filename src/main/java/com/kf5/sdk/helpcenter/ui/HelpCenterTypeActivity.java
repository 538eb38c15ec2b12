package com.kf5.sdk.helpcenter.ui;

import com.kf5.sdk.system.entity.TitleBarProperty;

import app.helpcenter.ui.HelpCenterListActivity;

/**
 * The KF5 help center's category screen: the forums of category "id" (intent extra), titled with
 * the "title" extra; a forum opens HelpCenterTypeChildActivity.
 */
public class HelpCenterTypeActivity extends HelpCenterListActivity {

    @Override
    public ListType createListType() {
        return ListType.Forum;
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
