package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * Two shared instances, modes 0 and 1. Both cast the result and return without reading isSuccess.
 */
public final class TagResultCallback implements TagManager.TCallBack {
    public static final TagResultCallback modeZeroCallback = new TagResultCallback(0);
    public static final TagResultCallback modeOneCallback = new TagResultCallback(1);
    public final int type;

    public TagResultCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onMessage(boolean isSuccess, ITagManager.Result data) {
        switch (this.type) {
            case 0: {
                // The cast throws ClassCastException if data is not an ITagManager.Result.
                ITagManager.Result result = (ITagManager.Result) data;
                return;
            }
            case 1: {
                ITagManager.Result result = (ITagManager.Result) data;
                return;
            }
            default:
                // Any other mode throws NullPointerException.
                throw null;
        }
    }
}
