/*
 * Serves as a TagManager.TCallBack for Umeng tag results, branching on the type fixed at
 * construction.
 */
package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * Two shared instances, modes 0 and 1. Both return without reading isSuccess or data.
 */
public final class TagResultCallback implements TagManager.TCallBack {
    public static final TagResultCallback modeZeroCallback = new TagResultCallback(0);
    public static final TagResultCallback modeOneCallback = new TagResultCallback(1);
    /**
     * Only 0 and 1 are handled; a callback built with any other value throws NullPointerException
     * on its first result.
     */
    public final int type;

    public TagResultCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onMessage(boolean isSuccess, ITagManager.Result data) {
        switch (this.type) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default:
                throw null;
        }
    }
}
