/*
 * Runs one of two deferred steps chosen by kind. Kind 0 unzips the archive named in second into
 * the folder holding the file in first, and skips this when that file is empty. Kind 1 passes the
 * list in second to the presenter's view through showPhrases.
 */
package unnamed;

import app.util.DimenUtils;
import java.io.File;
import java.util.List;

import app.sc.review.ScDetailPresenter;

public final class FileExtractTask implements io.reactivex.functions.Action {
    public final int kind;
    public final Object first;
    public final Object second;

    public FileExtractTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (((File) this.first).length() != 0) {
                    DimenUtils.unzip(((File) this.first).getParent(), (String) this.second, false);
                    break;
                }
                break;
            case 1:
                ((ScDetailPresenter) this.first).getView().showPhrases((List) this.second);
                break;
            default:
                throw null;
        }
    }
}
