/*
 * Describes a list entry by its label, titles, position, length and download items, with a
 * readiness check, prepare, load and release steps, and attaching to or detaching from a parent
 * ViewGroup.
 */
package app.ui;

import android.view.ViewGroup;

import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;

import app.download.queue.DownloadItem;

import java.util.List;

public interface ListItem {
	String getLabel();
	String getTitle();
	String getSubtitle();
	int getPosition();
	long getLength();
	List<DownloadItem> getItems();

	boolean isReady();
	void prepare();
	/**
	 * Callers must handle NoSuchElemException, which load declares it may throw.
	 */
	void load() throws NoSuchElemException;
	void release();

	void attachTo(ViewGroup parent);

	void detachFrom(ViewGroup parent);
}
