/*
 * Abstract Context holder that subclasses turn into an AdapterView item long-click listener by
 * implementing onItemLongClick.
 */
package ui.activity;

import android.content.Context;
import android.widget.AdapterView;

public abstract class BaseItemLongClickView extends BaseContextHolder implements AdapterView.OnItemLongClickListener {

	public BaseItemLongClickView(Context context) {
		super(context);
	}
}
