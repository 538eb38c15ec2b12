package commons.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stands in for the KF5 support SDK's text helpers: dates of tickets and dp to px. */
public final class StringUtils {
    private StringUtils() {}

    /** A ticket's created_at (Unix seconds) as "yyyy-MM-dd HH:mm"; other text unchanged. */
    public static String formatDate(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000L));
        } catch (Exception e) {
            return seconds == null ? "" : seconds;
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The lower-case extension of a file name, or "" when it has none. */
    public static String getFileExtension(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImage(String extension) {
        return java.util.Arrays.asList("png", "jpg", "jpeg", "gif", "bmp", "webp").contains(extension);
    }

    /** The loader address of a path of the given kind (see ImageLoader). */
    public static String buildUri(app.helpdesk.sdk.core.image.source.PathType type, Context context, String path) {
        return type.prefix + path;
    }

    public static void copyToClipboard(String text, Context context) {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(android.content.ClipData.newPlainText("kf5", text));
    }
}
