package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * Push tag callback whose two shared instances ignore the result. Only kinds 0 and 1 exist; any
 * other kind throws.
 */
public final class TagCallback implements TagManager.TCallBack {
    public static final TagCallback ZERO_CALLBACK = new TagCallback(0);
    public static final TagCallback ONE_CALLBACK = new TagCallback(1);
    public final int kind;

    @Override
    public final void onMessage(boolean isSuccess, ITagManager.Result result) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                throw null;
        }
    }

    public TagCallback(int i) {
        this.kind = i;
    }
}
