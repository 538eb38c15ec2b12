package media.filter;

import android.content.Context;
import android.graphics.Point;

import com.chosen.album.internal.entity.Item;
import com.kf5.sdk.R;

import java.util.Iterator;

public class GifSizeFilter extends d.e.a.c.a {
    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
    }

    @Override
    public d.e.a.d.a.b a(Context context, Item item) {
        Iterator<d.e.a.a> iterator = new GifOnlyTypes(this).iterator();
        boolean match = false;
        while (iterator.hasNext()) {
            if (iterator.next().b(context.getContentResolver(), item.c)) {
                match = true;
                break;
            }
        }
        // Items that match no type in the set pass with a null result.
        if (!match) {
            return null;
        }

        Point size = d.e.a.d.e.b.a(context.getContentResolver(), item.c);
        // Rejects with code 1 when either side is under 320 pixels or item.d_4 exceeds 5242880 (5
        // × 1024 × 1024).
        if (size.x < 320 || size.y < 320 || item.d_4 > 5242880) {
            return new d.e.a.d.a.b(1,context.getString(R.string.kf5_error_gif, 320,String.valueOf(d.e.a.d.e.b.c(5242880))));
        }

        // A null result means the item is accepted.
        return null;
    }
}
