package d.j.b.d.d;

import android.content.Context;

import app.common.db.MessageStore;
import com.kf5.sdk.ticket.entity.Message;

/**
 * Stands in for the KF5 support SDK's ticket read-mark repository (minified d.j.b.d.d.a): b()
 * opens, c(id) finds a ticket's mark, a() closes.
 */
public class a extends MessageStore {
    public a(Context context) {
        super(context);
    }

    public void b() { load(); }

    public Message c(String id) { return findMessage(id); }

    public void a() { close(); }
}
