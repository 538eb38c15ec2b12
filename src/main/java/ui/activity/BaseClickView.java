/*
 * Abstract Context holder that doubles as a View click listener; subclasses supply onClick.
 */
package ui.activity;

import android.content.Context;
import android.view.View;

/**
 * 点击可以设置为抽象对象
 *
 */
public abstract class BaseClickView extends BaseContextHolder implements View.OnClickListener {

	public BaseClickView(Context context) {
		super(context);
	}
}
