/*
 * A Umeng TagManager callback with two shared instances, for indices 0 and 1, whose onMessage
 * ignores both the success flag and the result.
 */
package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

public final class TagOpResultCallback
  implements TagManager.TCallBack
{
  /**
   * The callback holds no state besides its index, so these constants can be reused.
   */
  public static final TagOpResultCallback CALLBACK_0 = new TagOpResultCallback(0);
  public static final TagOpResultCallback CALLBACK_1 = new TagOpResultCallback(1);
  public final int index;

  public TagOpResultCallback(int index)
  {
    this.index = index;
  }

  @Override
  public final void onMessage(boolean isSuccess, ITagManager.Result result)
  {
    // Indices 0 and 1 do nothing; any other index throws NullPointerException.
    switch (this.index)
    {
    default:
      throw null;
    case 0:
    case 1:
    }
  }
}
