/*
 * RxJava Action whose job depends on kind. Kind 0 unzips itcn-zy-table.zip in the parent folder of
 * the target File, and kind 1 resets the progress text on an ITSyllableIntroductionActivity. Any
 * other kind throws NullPointerException.
 */
package unnamed;

import app.util.DimenUtils;
import com.ralnedex.lingoskill.itskill.ui.learn.ITSyllableIntroductionActivity;

import java.io.File;

public final class ZipTableRunnable implements io.reactivex.functions.Action {
    public final int kind;
    // A File for kind 0, the activity for kind 1.
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // File.length returns 0 both for an empty file and for one that does not exist, so
                // either case skips the unzip.
                if (((File)this.target).length() == 0L) return;
                File file = (File)this.target;
                // Only the folder comes from target; the archive name is fixed.
                DimenUtils.unzip(file.getParent(), "itcn-zy-table.zip", false);
                return;
            }
            case 1:
                break;
            default:
                throw null;
        }
        ITSyllableIntroductionActivity iTSyllableIntroductionActivity = (ITSyllableIntroductionActivity)this.target;
        // An empty text is passed together with true.
        iTSyllableIntroductionActivity.updateProgressText("", true);
    }

    public ZipTableRunnable(int n, Object object) {
        this.kind = n;
        this.target = object;
    }
}
