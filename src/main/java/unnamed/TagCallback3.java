/*
 * Callback for TagManager tag operations, offered as two shared instances, ZERO_CALLBACK and
 * ONE_CALLBACK, that differ only in kind.
 */
package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * Both kinds ignore the tag result. Other kinds throw NullPointerException.
 */
public final class TagCallback3 implements TagManager.TCallBack {
    public static final TagCallback3 ZERO_CALLBACK = new TagCallback3(0);
    public static final TagCallback3 ONE_CALLBACK = new TagCallback3(1);
    public final int kind;

    @Override
    public final void onMessage(boolean isSuccess, ITagManager.Result result) {
        // Neither isSuccess nor result is read, so success and failure are handled the same way.
        int n = this.kind;
        if (n != 0) {
            if (n != 1) throw null;
            return;
        }
    }

    public TagCallback3(int n) {
        this.kind = n;
    }
}
