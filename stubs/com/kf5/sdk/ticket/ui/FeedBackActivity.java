package com.kf5.sdk.ticket.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.kf5.sdk.system.base.KF5ListScreen;
import com.kf5.sdk.system.entity.Result;

import java.util.Map;

import sdk.web.api.HelpCenterUrls;

/**
 * Stands in for the KF5 support SDK's leave-a-message screen: one text box sent as a new ticket;
 * empty text is refused with kf5_content_not_null.
 */
public class FeedBackActivity extends KF5ListScreen {
    public EditText input;
    public Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(cn.quavovia.R.string.kf5_feedback);
        input = new EditText(this);
        input.setHint(cn.quavovia.R.string.kf5_editcontent_hint);
        root.addView(input, 2);
        submit = new Button(this);
        submit.setText(cn.quavovia.R.string.kf5_submit);
        root.addView(submit, 3);
        submit.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) {
                Toast.makeText(this, cn.quavovia.R.string.kf5_content_not_null, Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, String> form = new ArrayMap<>();
            form.put("title", d.j.b.c.k.p.b());
            form.put("content", text);
            post(HelpCenterUrls.TICKET_CREATE_URL, form, body -> {
                Result<Object> r = Result.fromJson(body, Object.class);
                boolean ok = r != null && r.getCode() == 0;
                Toast.makeText(this, ok ? cn.quavovia.R.string.kf5_create_ticket_successfully : cn.quavovia.R.string.kf5_unknown_error,
                        Toast.LENGTH_SHORT).show();
                if (ok) finish();
            });
        });
    }
}
