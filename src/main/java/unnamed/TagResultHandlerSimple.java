/*
 * A Umeng TagManager callback offered as two shared instances, for indices 0 and 1, whose
 * onMessage leaves the success flag and result unused.
 */
package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

public final class TagResultHandlerSimple implements TagManager.TCallBack {
  public static final TagResultHandlerSimple CALLBACK_0 = new TagResultHandlerSimple(0);
  public static final TagResultHandlerSimple CALLBACK_1 = new TagResultHandlerSimple(1);
  public final int index;

  public TagResultHandlerSimple(int index) {
    this.index = index;
  }

    @Override
    public final void onMessage(boolean isSuccess, ITagManager.Result result) {
      // Nothing is done with the result.
      switch (this.index) {
        case 0: {
          break;
        }
        case 1: {
          break;
        }
        // Any index other than 0 or 1, possible through the public constructor, throws
        // NullPointerException.
        default:
          throw null;
      }

    }}
