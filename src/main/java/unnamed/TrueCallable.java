/*
 * Callable whose two shared instances, kinds 0 and 1, return Boolean.TRUE without doing any work.
 * Other kinds throw a NullPointerException when called.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TrueCallable<V> implements Callable {
    public static final TrueCallable INSTANCE = new TrueCallable<>(0);
    public static final TrueCallable ALTERNATE_INSTANCE = new TrueCallable<>(1);
    public final int kind;

    public TrueCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
            case 1:
                return Boolean.TRUE;
            default:
                throw null;
        }
    }
}
