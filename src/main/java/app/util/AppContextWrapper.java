/*
 * Wraps a base Context without overriding anything, so every call goes to the base.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;

public class AppContextWrapper extends ContextWrapper {
	public static final int DEFAULT_MODE = 0;

	public AppContextWrapper(Context base) {
		super(base);
	}
}
