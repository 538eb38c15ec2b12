/*
 * Rejects GIFs that are too small or too large, and lets every other item pass. filter first
 * checks the item's MIME type against the set from GifOnlyTypes, which holds only GIF. For a GIF
 * it reads the bitmap bounds and the item size, and returns an IncapableCause with code 1 when a
 * limit fails.
 */
package media.filter;

import android.content.Context;
import android.graphics.Point;

import com.chosen.album.MimeType;
import com.chosen.album.filter.Filter;
import com.chosen.album.internal.entity.IncapableCause;
import com.chosen.album.internal.entity.Item;
import com.chosen.album.internal.utils.PhotoMetadataUtils;
import com.kf5.sdk.R;

import java.util.Iterator;

public class GifSizeFilter extends Filter {
    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        Iterator<MimeType> iterator = new GifOnlyTypes(this).iterator();
        boolean match = false;
        while (iterator.hasNext()) {
            if (iterator.next().checkType(context.getContentResolver(), item.uri)) {
                match = true;
                break;
            }
        }
        // A null return means no objection, so items that are not GIFs are accepted without
        // reading their dimensions.
        if (!match) {
            return null;
        }

        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.uri);
        // Rejects with code 1 when either side is under 320 pixels or item.size exceeds 5242880 (5
        // × 1024 × 1024).
        if (size.x < 320 || size.y < 320 || item.size > 5242880) {
            // The message is filled with 320 and with the same 5242880-byte limit, converted by
            // getSizeInMB.
            return new IncapableCause(1,context.getString(R.string.kf5_error_gif, 320,String.valueOf(PhotoMetadataUtils.getSizeInMB(5242880))));
        }

        return null;
    }
}
