package com.kf5.sdk.im.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.kf5.sdk.im.keyboard.widgets.EmoticonsEditText;
import com.kf5.sdk.system.entity.Result;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui2.BaseChatActivity;
import app.ui2.KeyboardListener;
import sdk.web.api.HelpCenterUrls;

/**
 * The KF5 customer-service chat (its socket.io IM is replaced by plain requests to the help
 * desk): the conversation, a text box, send, and a menu to leave a message instead. t() runs once
 * the conversation is loaded (the SDK's "connected"); h_3.q(fields) sends the user's profile
 * fields shown to the agent.
 */
public class KF5ChatActivity extends BaseChatActivity {
    public EmoticonsEditText input;
    public Button send;
    public Button more;
    public Presenter h_3;
    private boolean connected;

    public static final class ChatMessage {
        public String from;
        public String content;
    }

    public static final class Messages {
        public List<ChatMessage> messages;
    }

    /** The chat presenter: q() sends the user's profile fields. */
    public final class Presenter {
        public void q(JSONArray fields) {
            Map<String, String> form = new ArrayMap<>();
            form.put("fields", fields.toString());
            post(HelpCenterUrls.CHAT_FIELDS_URL, form, body -> {});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h_3 = new Presenter();
        titleView.setText(cn.quavovia.R.string.kf5_chat);
        input = new EmoticonsEditText(this);
        input.setHint(cn.quavovia.R.string.kf5_input_some_text);
        input.setInputListener(new KeyboardListener(this));
        root.addView(input);
        send = new Button(this);
        send.setText(cn.quavovia.R.string.kf5_send);
        root.addView(send);
        send.setOnClickListener(v -> sendText());
        more = new Button(this);
        more.setText(cn.quavovia.R.string.kf5_leave_message);
        root.addView(more);
        more.setOnClickListener(v -> showMenu());
        refresh();
    }

    /** Called once the conversation is first loaded. */
    protected void t() {}

    public void refresh() {
        get(HelpCenterUrls.CHAT_MESSAGES_URL, new ArrayMap<>(), body -> {
            Result<Messages> r = Result.fromJson(body, Messages.class);
            List<String> lines = new ArrayList<>();
            if (r != null && r.getCode() == 0 && r.getData() != null && r.getData().messages != null) {
                for (ChatMessage m : r.getData().messages) lines.add(m.from + ": " + m.content);
                // the last message shown is read: its id (ids count from 1) is where the unread count starts
                getSharedPreferences("kf5_sdk", MODE_PRIVATE).edit().putLong("message_id", lines.size()).apply();
            }
            showRows(lines, "");
            scrollToBottom();
            if (!connected) {
                connected = true;
                t();
            }
        });
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            Toast.makeText(this, cn.quavovia.R.string.kf5_input_some_text, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> form = new ArrayMap<>();
        form.put("content", text);
        post(HelpCenterUrls.CHAT_SEND_URL, form, body -> {
            input.setText("");
            refresh();
        });
    }
}
