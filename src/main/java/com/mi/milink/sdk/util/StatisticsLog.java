/*
 * Gathers timings and counters into one shared JSON object keyed by name, and posts its text to a
 * fixed collection URL. begin stores the current elapsedRealtime under a key, and end replaces
 * that value with the elapsed ms, so begin must come first. addKey stores a raw value. Every
 * access to the JSON is synchronized on sData. upload snapshots the text under that lock and then
 * does blocking network I/O outside it, so on Android it cannot run on the main thread.
 */
package com.mi.milink.sdk.util;

import android.os.SystemClock;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import app.network.deer.Backend;

public class StatisticsLog {

    public static final String INIT = "init";
    public static final String FAST_LOGIN_INIT = "fast_login_init";
    public static final String UPDATE_SESSION = "update_session";
    public static final String HORSE_INIT = "horse_init";

    public static final String OPEN_SESSION_INIT_NO = "open_session_init_no_";
    public static final String SESSION_CONNECT_SUCCESS = "session_connect_success_no_";
    public static final String HAND_SHAKE_INIT = "hand_shake_init_no_";
    public static final String HAND_SHAKE_SUCCESS = "hand_shake_success_no_";
    public static final String FAST_LOGIN_SUCCESS = "fast_login_success";
    public static final String FAST_LOGIN_SUCCESS_HANDLE = "fast_login_success_handle";
    public static final String GET_IP = "get_ip";
    public static final String OPEN_SESSION_INIT = "open_session_init";

    /**
     * Shared store that also serves as the lock; it is never reset, so each upload sends
     * everything recorded so far.
     */
    private static JSONObject sData = new JSONObject();
    /**
     * Upload target, resolved once when the class loads.
     */
    private static final String URL = Backend.url("http://203.0.113.20:8000/upload");


    /**
     * Overwrites any earlier value under the same key; a JSONException is only printed.
     */
    public static void addKey(String key, long value) {
        synchronized (sData) {
            try {
                sData.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Milliseconds since boot; this clock keeps counting in deep sleep and ignores wall-clock
     * changes.
     */
    public static void begin(String key) {
        synchronized (sData) {
            try {
                sData.put(key, SystemClock.elapsedRealtime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void end(String key) {
        synchronized (sData) {
            try {
                // E.g. begin at 10000 and end at 10350 stores 350; if begin was never called for
                // key, getLong throws, the exception is swallowed, and the key stays absent.
                long value = sData.getLong(key);
                value = SystemClock.elapsedRealtime() - value;
                sData.put(key, value);
            } catch (JSONException e) {
            }
        }
    }

    public static void upload(String no) {
        final String body;
        synchronized (sData) {
            // Serializing under the lock keeps concurrent puts from changing the object mid-write;
            // everything after this point runs unlocked.
            body = sData.toString();
        }
        // The whole payload, prefixed with no, is logged at error level before sending.
        Log.e(StatisticsLog.class.getName(), new StringBuilder().append(no)
                .append(body).toString());

        final URL url;
        try {
            // If the URL cannot be built, the upload ends without any output.
            url = new URL(URL);
        } catch (Exception e1) {
            e1.getMessage();
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            //需要设置正确的Content-Length ,固带长度请使用 getBytes()
            conn.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
            //特别注意Content-Type 要根据参数类型对应
            conn.setRequestProperty("contentType", "application/json");//传输对象是InputStream为：application/octet-stream ,json字符串为 application/json
            conn.connect();
            OutputStream os = conn.getOutputStream();
            try {
                os.write(body.getBytes());
                os.flush();
            } finally {
                os.close();
            }
            // HttpURLConnection caches the status, so the second getResponseCode call does not
            // send a new request.
            System.out.println(conn.getResponseCode());
            // Only a 200 response has its body read, in 1 KB chunks, and printed to stdout; any
            // other status prints a marker and leaves the body unread.
            if (conn.getResponseCode() == 200) {
                System.out.println("连接成功");
                InputStream is = conn.getInputStream();
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] data = new byte[1024];
                    int n;
                    while ((n = is.read(data)) != -1) {
                        bos.write(data, 0, n);
                    }
                    // Decoded with the platform default charset.
                    String response = new String(bos.toByteArray());
                    System.out.println(response);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    is.close();
                }
            } else {
                System.out.println("no++");
            }
        } catch (Exception e1) {
            // Any connection or I/O failure is dropped without output; the finally block still
            // disconnects.
            e1.getMessage();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
