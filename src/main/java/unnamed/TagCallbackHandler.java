package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * Both cases only cast the result to ITagManager.Result and otherwise do nothing. A result of
 * another type throws ClassCastException, and any other index throws.
 */
public final class TagCallbackHandler implements TagManager.TCallBack {
    public final int caseIndex;
    public final Object target;

    @Override // com.umeng.message.tag.TagManager.TCallBack
    public final void onMessage(boolean z, ITagManager.Result result) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                result = (ITagManager.Result) result;
                return;
            }
            throw null;
        }
        result = (ITagManager.Result) result;
    }

    public TagCallbackHandler(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }
}
