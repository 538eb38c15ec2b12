// Stand-in for material-dialogs 0.9 com.afollestad.materialdialogs.internal.MDButton: an action button (a TextView).
package com.afollestad.materialdialogs.internal;

import android.content.Context;
import android.widget.TextView;

public class MDButton extends TextView {
    public MDButton(Context context) {
        super(context);
    }
}
