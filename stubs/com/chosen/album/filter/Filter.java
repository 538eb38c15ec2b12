// Stand-in for the KF5 SDK's bundled album picker: a rule the picker asks about each item the user
// picks; a non-null IncapableCause says why the item can't be taken, null lets it through.
package com.chosen.album.filter;

import android.content.Context;

import com.chosen.album.internal.entity.IncapableCause;
import com.chosen.album.internal.entity.Item;

public abstract class Filter {
    public abstract IncapableCause filter(Context context, Item item);
}
