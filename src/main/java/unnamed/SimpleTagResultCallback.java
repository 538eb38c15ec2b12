/*
 * Acts as a TagManager.TCallBack for Umeng tag results, with behaviour that depends only on the
 * type given to the constructor.
 */
package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * Shared instances for modes 0 and 1. Each mode returns without reading data.
 */
public final class SimpleTagResultCallback implements TagManager.TCallBack {
    public static final SimpleTagResultCallback modeOneCallback = new SimpleTagResultCallback(1);
    public static final SimpleTagResultCallback modeZeroCallback = new SimpleTagResultCallback(0);
    /**
     * onMessage accepts only 0 and 1; any other value throws NullPointerException when a result
     * arrives.
     */
    public final int type;

    /**
     * Public, so instances other than the two shared fields can also be created.
     */
    public SimpleTagResultCallback(int type) {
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
