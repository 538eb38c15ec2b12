/*
 * An RxJava Action whose target type depends on the index. For 0 it is a File, and the
 * "rucn-zy-table.zip" archive is unpacked into that file's parent directory. For 1 it is an
 * RUSyllableIndexActivity, whose progress text is cleared.
 */
package unnamed;

import com.ralnedex.lingoskill.obdetix.ui.learn.RUSyllableIndexActivity;

import java.io.File;

import app.util.DimenUtils;

import io.reactivex.functions.Action;

public final class RuTableRunnable implements Action {
    public final int caseIndex;
    public final Object target;

    @Override // io.reactivex.functions.Action
    public final void run() {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                ((RUSyllableIndexActivity) this.target).updateProgressText("", true);
                return;
            }
            throw null;
        } else if (((File) this.target).length() != 0) {
            DimenUtils.unzip(((File) this.target).getParent(), "rucn-zy-table.zip", false);
        }
    }

    public RuTableRunnable(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }
}
