/*
 * Generic BaseAdapter base that holds the item list, a Context and a LayoutInflater built from
 * that Context. Subclasses supply getView, using inflateItem to inflate rows against the parent
 * without attaching them.
 */
package ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * base class for listadapter.
 *
 * @param <T> generic type.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	public List<T> items;
	public LayoutInflater inflater;

	public BaseListAdapter(Context context, List<T> params) {
		this.context = context;
		items = params;
		inflater = LayoutInflater.from(context);
	}

	public View inflateItem(int layoutId, ViewGroup parent) {
		return inflater.inflate(layoutId, parent, false);
	}


	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// A negative position yields null, but positions at or past the end still throw from
		// List.get.
		return position >= 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
