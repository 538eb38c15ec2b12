/*
 * Fetches post "id" from the extras, shows its title before "###" and its HTML body minus trailing
 * whitespace, else a no-data message.
 */
package com.kf5.sdk.helpcenter.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.kf5.sdk.helpcenter.entity.Post;
import com.kf5.sdk.system.base.KF5ListScreen;
import com.kf5.sdk.system.entity.Result;

import java.util.Map;

import sdk.web.api.HelpCenterUrls;

/** Stands in for the KF5 support SDK's article screen: title and body of post "id". */
public class HelpCenterTypeDetailsActivity extends KF5ListScreen {
    public TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new TextView(this);
        root.addView(contentView, 2);
        Map<String, String> params = new ArrayMap<>();
        params.put("post_id", String.valueOf(getIntent().getIntExtra("id", 0)));
        get(HelpCenterUrls.PAGE_URL, params, body -> {
            Result<Post> r = Result.fromJson(body, Post.class);
            if (r == null || r.getCode() != 0 || r.getData() == null) {
                emptyView.setText(cn.quavovia.R.string.kf5_no_data);
                emptyView.setVisibility(android.view.View.VISIBLE);
                return;
            }
            titleView.setText(r.getData().getTitle().split("###")[0]);
            // fromHtml ends a <p> with blank lines; the body is shown without them
            CharSequence content = Html.fromHtml(r.getData().getContent());
            int end = content.length();
            while (end > 0 && Character.isWhitespace(content.charAt(end - 1))) end--;
            contentView.setText(content.subSequence(0, end));
        });
    }
}
