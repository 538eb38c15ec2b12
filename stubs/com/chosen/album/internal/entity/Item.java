// Stand-in for the KF5 SDK's bundled album picker: one picture on offer, by its content Uri and its size.
package com.chosen.album.internal.entity;

import android.net.Uri;

public class Item {
    /** Where the content is read from. */
    public final Uri uri;
    /** The content's size in bytes. */
    public final long size;

    public Item(Uri uri, long size) {
        this.uri = uri;
        this.size = size;
    }
}
