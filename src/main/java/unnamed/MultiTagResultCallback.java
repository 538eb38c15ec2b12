/*
 * Supplies result callbacks for Umeng TagManager operations; onMessage switches on the type fixed
 * at construction and handles only 0 to 3.
 */
package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * Four shared instances, modes 0 to 3, created in the declaration order shown. Every mode returns
 * without reading isSuccess or data.
 */
public final class MultiTagResultCallback implements TagManager.TCallBack {
    public static final MultiTagResultCallback modeOneCallback = new MultiTagResultCallback(1);
    public static final MultiTagResultCallback modeThreeCallback = new MultiTagResultCallback(3);
    public static final MultiTagResultCallback modeTwoCallback = new MultiTagResultCallback(2);
    public static final MultiTagResultCallback modeZeroCallback = new MultiTagResultCallback(0);
    /**
     * Any value other than 0 to 3 makes onMessage throw NullPointerException when a result
     * arrives.
     */
    public final int type;

    /**
     * The constructor is public, so instances beyond the four shared ones can be built, with the
     * same limit on type.
     */
    public MultiTagResultCallback(int type) {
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
            case 2: {
                return;
            }
            case 3: {
                return;
            }
            default:
                throw null;
        }
    }
}
