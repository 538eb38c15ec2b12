/*
 * A Umeng TagManager callback with four shared instances, for indices 0 to 3, whose onMessage
 * ignores the success flag and the result.
 */
package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

public final class TagResultHandler implements TagManager.TCallBack {
  /**
   * Each constant fixes one index, and the instances hold no other state.
   */
  public static final TagResultHandler CALLBACK_0 = new TagResultHandler(0);
  public static final TagResultHandler CALLBACK_1 = new TagResultHandler(1);
  public static final TagResultHandler CALLBACK_2 = new TagResultHandler(2);
  public static final TagResultHandler CALLBACK_3 = new TagResultHandler(3);
  public final int index;

  public TagResultHandler(int index) {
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
        case 2: {
          break;
        }
        case 3: {
          break;
        }
        // An index outside 0 to 3, possible only through the public constructor, throws
        // NullPointerException.
        default:
          throw null;
      }

    }}
