/*
 * A Umeng TagManager callback exposed as two shared instances, for indices 0 and 1, whose
 * onMessage takes no action on the tag result.
 */
package unnamed;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

public final class TagResultHandlerAlt
  implements TagManager.TCallBack
{
  public static final TagResultHandlerAlt CALLBACK_0 = new TagResultHandlerAlt(0);
  public static final TagResultHandlerAlt CALLBACK_1 = new TagResultHandlerAlt(1);
  public final int index;

  /**
   * The public constructor accepts any int, but only 0 and 1 keep onMessage from throwing.
   */
  public TagResultHandlerAlt(int index)
  {
    this.index = index;
  }

  @Override
  public final void onMessage(boolean isSuccess, ITagManager.Result result)
  {
    // Both indices do nothing; any other index throws NullPointerException.
    switch (this.index)
    {
    default:
      throw null;
    case 0:
    case 1:
    }
  }
}
