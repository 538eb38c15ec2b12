package common.util;

import android.content.Context;

/** Stands in for the KF5 support SDK's view size helper. */
public final class StringUtils {
    private StringUtils() {}

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
