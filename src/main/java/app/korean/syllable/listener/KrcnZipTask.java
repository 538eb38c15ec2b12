/*
 * A Callable that unpacks one numbered archive. call passes the parent directory of zipFile and
 * the name "krcn-zy-<index>.zip" to DimenUtils.unzip, then returns true whenever unzip returns
 * without throwing.
 */
package app.korean.syllable.listener;

import app.util.DimenUtils;
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOYinTuSimpleFragment;

import java.io.File;
import java.util.concurrent.Callable;

public final class KrcnZipTask implements Callable<Boolean> {
    public final KOYinTuSimpleFragment fragment;
    public final File zipFile;
    public final int index;

    @Override
    public final Boolean call() {
        File file = this.zipFile;
        int index = this.index;
        // For index 3 the name passed is krcn-zy-3.zip, together with zipFile's directory.
        DimenUtils.unzip(file.getParent(), "krcn-zy-" + index + ".zip", false);
        return true;
    }

    public KrcnZipTask(KOYinTuSimpleFragment fragment, File zipFile, int index) {
        this.fragment = fragment;
        this.zipFile = zipFile;
        this.index = index;
    }
}
