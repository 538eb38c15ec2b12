/*
 * Tag-operation callback that ignores the result. Both shared instances, kinds 0 and 1, return
 * immediately whether or not the operation succeeded, and any other kind throws a
 * NullPointerException.
 */
package unnamed;

import com.umeng.message.tag.TagManager;

public final class TagCallback2 implements TagManager.TCallBack {
    public static final TagCallback2 INSTANCE = new TagCallback2(0);
    public static final TagCallback2 ALTERNATE_INSTANCE = new TagCallback2(1);
    public final int kind;

    public TagCallback2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onMessage(boolean success, com.umeng.message.common.inter.ITagManager.Result result) {
        switch (kind) {
            case 0:
            case 1:
                return;
            default:
                throw null;
        }
    }
}
