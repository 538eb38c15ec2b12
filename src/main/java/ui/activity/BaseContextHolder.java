/*
 * Abstract base that keeps its constructor's Context in a public field.
 */
package ui.activity;

import android.content.Context;

public abstract class BaseContextHolder {
	public Context context;

	public BaseContextHolder(Context context) {
		this.context = context;
	}
}
