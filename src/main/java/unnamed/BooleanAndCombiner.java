/*
 * An RxJava BiFunction that joins two Boolean inputs with a logical AND, returning a boxed result.
 * Indexes 0 and 1 compute the same value.
 */
package unnamed;

import io.reactivex.functions.BiFunction;

public final class BooleanAndCombiner<T1, T2, R> implements BiFunction<Boolean, Boolean, Boolean> {
    public final int caseIndex;
    public static final BooleanAndCombiner FIRST = new BooleanAndCombiner(0);
    public static final BooleanAndCombiner SECOND = new BooleanAndCombiner(1);

    @Override // io.reactivex.functions.BiFunction
    public final Boolean apply(Boolean t1, Boolean t2) {
        boolean result = false;
        switch (this.caseIndex) {
            case 0:
                // Because && short-circuits, t2 is not unboxed when t1 is false. For example,
                // (false, null) returns false, while (true, null) throws a NullPointerException.
                // Only (true, true) gives true.
                if (t1.booleanValue() && t2.booleanValue()) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 1:
                if (t1.booleanValue() && t2.booleanValue()) {
                    result = true;
                }
                return Boolean.valueOf(result);
            default:
                throw null;
        }
    }

    public BooleanAndCombiner(int i) {
        this.caseIndex = i;
    }
}
