/*
 * A Callable that passes the parent directory of the given file and the fragment's table zip name
 * to DimenUtils.unzip, then returns true.
 */
package app.syllable.table.listener;

import app.util.DimenUtils;
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTablePageFragment;

import java.io.File;
import java.util.concurrent.Callable;

public final class ParentDirSyncTask implements Callable<Object> {
    public final ARSyllableTablePageFragment fragment;
    public final File file;
    public final int index;

    public ParentDirSyncTask(ARSyllableTablePageFragment fragment, File file, int index) {
        this.fragment = fragment;
        this.file = file;
        this.index = index;
    }

    @Override
    public final Object call() {
        // File.getParent returns null when the path has no parent component, and that null is
        // passed on unchanged.
        String parent = this.file.getParent();
        DimenUtils.unzip(parent, this.fragment.getTableZipName(), false);
        return Boolean.valueOf(true);
    }
}
