/*
 * Deferred action chosen by kind. Kind 0 extracts the fixed archive encn-zy.zip into the folder
 * containing the target file, and skips this when that file is empty. Kind 1 calls
 * showLoadingStatus on the ENSyllableIntroductionActivity target with an empty string and true.
 */
package unnamed;

import app.util.DimenUtils;
import com.ralnedex.lingoskill.englishskill.ui.learn.ENSyllableIntroductionActivity;

import java.io.File;

public final class SyllableZipTask implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;

    public SyllableZipTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (((File) this.target).length() != 0) {
                    DimenUtils.unzip(((File) this.target).getParent(), "encn-zy.zip", false);
                    break;
                }
                break;
            case 1:
                ((ENSyllableIntroductionActivity) this.target).showLoadingStatus("", true);
                break;
            default:
                throw null;
        }
    }
}
