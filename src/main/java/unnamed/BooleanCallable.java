/*
 * A Callable that returns a constant Boolean chosen by its index: FALSE_CALLABLE (0) always yields
 * Boolean.FALSE and TRUE_CALLABLE (1) always yields Boolean.TRUE, with no other state.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class BooleanCallable<V> implements Callable<Boolean> {
    public final int caseIndex;
    public static final BooleanCallable FALSE_CALLABLE = new BooleanCallable(0);
    public static final BooleanCallable TRUE_CALLABLE = new BooleanCallable(1);

    @Override // java.util.concurrent.Callable
    public final Boolean call() {
        switch (this.caseIndex) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Boolean.TRUE;
            // Any index other than 0 or 1 is accepted by the constructor but throws a
            // NullPointerException when call runs.
            default:
                throw null;
        }
    }

    public BooleanCallable(int i) {
        this.caseIndex = i;
    }
}
