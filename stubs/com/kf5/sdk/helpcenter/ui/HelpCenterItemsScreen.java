package com.kf5.sdk.helpcenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.kf5.sdk.helpcenter.entity.HelpCenterCollection;
import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.system.base.KF5ListScreen;
import com.kf5.sdk.system.entity.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in frame of the KF5 help-center list screens: loads one list of rows and opens next()
 * for the tapped row. Titles carry "###" tags after the shown part.
 */
public abstract class HelpCenterItemsScreen extends KF5ListScreen {
    protected final List<HelpCenterItem> items = new ArrayList<>();

    protected void load(String urlFormat, Map<String, String> params) {
        get(urlFormat, params, body -> {
            Result<HelpCenterCollection> r = Result.fromJson(body, HelpCenterCollection.class);
            items.clear();
            if (r != null && r.getCode() == 0 && r.getData() != null && r.getData().getList() != null) {
                items.addAll(r.getData().getList());
            }
            List<String> titles = new ArrayList<>();
            for (HelpCenterItem i : items) titles.add(i.getTitle().split("###")[0]);
            showRows(titles, getString(cn.quavovia.R.string.kf5_no_data));
        });
    }

    /** The screen a tapped row opens. */
    protected abstract Class<?> next();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HelpCenterItem item = items.get(position);
        Intent intent = new Intent(this, next());
        intent.putExtra("id", item.getId());
        intent.putExtra("title", item.getTitle().split("###")[0]);
        startActivity(intent);
    }
}
