/*
 * A raw Callable whose call() returns Boolean.TRUE for indices 0 and 1, kept as two shared
 * instances, while any other index throws NullPointerException.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TrueCallable2<V>
  implements Callable
{
  public static final TrueCallable2 TRUE_VALUE_0 = new TrueCallable2(0);
  public static final TrueCallable2 TRUE_VALUE_1 = new TrueCallable2(1);
  public final int index;

  public TrueCallable2(int index)
  {
    this.index = index;
  }

  @Override
  public final Object call()
  {
    Boolean value = Boolean.TRUE;
    switch (this.index)
    {
      default:
        throw null;
      case 0:
    case 1:
    }

    return value;
  }
}
