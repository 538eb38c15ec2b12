package app.helpdesk.sdk.system.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stands in for the KF5 support SDK's image loader, on Glide: http(s) and file:// addresses, and
 * drawable://id for the app's own art.
 */
public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context);
    }

    public void displayImage(String url, ImageView view) {
        if (url != null && url.startsWith("drawable://")) {
            view.setImageResource(Integer.parseInt(url.substring("drawable://".length())));
        } else {
            Glide.with(context).load(url).into(view);
        }
    }
}
