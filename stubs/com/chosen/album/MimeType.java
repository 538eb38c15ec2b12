// Stand-in for the KF5 SDK's bundled album picker: the kinds of media the picker can offer. Only GIF is
// named here, the one kind media.filter.GifOnlyTypes picks out; a content's kind is the type its
// ContentResolver reports for it.
package com.chosen.album;

import android.content.ContentResolver;
import android.net.Uri;

public enum MimeType {
    GIF("image/gif");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    /** Whether the content at uri is of this kind, by the type resolver reports for it (none: false). */
    public boolean checkType(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return false;
        }
        return mimeTypeName.equalsIgnoreCase(resolver.getType(uri));
    }
}
