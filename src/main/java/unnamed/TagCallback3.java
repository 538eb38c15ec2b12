package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * Both kinds cast the tag result to ITagManager.Result, so any other value throws
 * ClassCastException. Other kinds throw NullPointerException.
 */
public final class TagCallback3 implements TagManager.TCallBack {
    public static final TagCallback3 ZERO_CALLBACK = new TagCallback3(0);
    public static final TagCallback3 ONE_CALLBACK = new TagCallback3(1);
    public final int kind;

    @Override
    public final void onMessage(boolean bl, ITagManager.Result object) {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) throw null;
            object = (ITagManager.Result)object;
            return;
        }
        object = (ITagManager.Result)object;
    }

    public TagCallback3(int n) {
        this.kind = n;
    }
}
