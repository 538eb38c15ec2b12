/*
 * A tag-operation callback whose onMessage reads neither the success flag nor the result, so
 * finishing the tag call has no effect here.
 */
package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * Both cases do nothing with the result, and any other index throws.
 */
public final class TagCallbackHandler implements TagManager.TCallBack {
    public final int caseIndex;
    public final Object target;

    @Override // com.umeng.message.tag.TagManager.TCallBack
    public final void onMessage(boolean isSuccess, ITagManager.Result result) {
        int i = this.caseIndex;
        // Index 0 skips this block and falls off the end of the method.
        if (i != 0) {
            if (i == 1) {
                return;
            }
            throw null;
        }
    }

    public TagCallbackHandler(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }
}
