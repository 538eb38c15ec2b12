package ui.activity;

import android.content.Context;
import android.widget.AdapterView;

/**
 * base to control the view's behavior.
 * (clicks event of contentview.)
 *
 */
public abstract class BaseItemClickView extends BaseContextHolder implements AdapterView.OnItemClickListener {

	/**
	 * Only passes the context up. Item click handling is left to subclasses.
	 */
	public BaseItemClickView(Context context) {
		super(context);
	}
}
