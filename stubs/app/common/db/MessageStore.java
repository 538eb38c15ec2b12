package app.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kf5.sdk.ticket.entity.Message;

/**
 * Stands in for the KF5 support SDK's ticket read-mark store (a small SQLite table: ticket id,
 * last comment id seen, read flag). load() opens it, close() closes it.
 */
public class MessageStore {
    public static final String TABLE_NAME = "kf5_message";

    private final SQLiteOpenHelper helper;
    public SQLiteDatabase database;

    public MessageStore(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "kf5_ticket.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id TEXT PRIMARY KEY, update_time TEXT, bool_read INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
    }

    public void load() {
        database = helper.getWritableDatabase();
    }

    public void open() {
        load();
    }

    public Message findMessage(String id) {
        if (database == null) load();
        try (Cursor c = database.query(TABLE_NAME, null, "_id = ?", new String[]{id}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            Message m = new Message();
            m.setId(c.getString(c.getColumnIndexOrThrow("_id")));
            m.setLastCommentId(c.getString(c.getColumnIndexOrThrow("update_time")));
            m.setRead(c.getInt(c.getColumnIndexOrThrow("bool_read")) == 1);
            return m;
        }
    }

    /** Marks the ticket as read up to lastCommentId. */
    public void saveMessage(String id, String lastCommentId) {
        if (database == null) load();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("update_time", lastCommentId);
        values.put("bool_read", 1);
        database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void close() {
        helper.close();
        database = null;
    }
}
