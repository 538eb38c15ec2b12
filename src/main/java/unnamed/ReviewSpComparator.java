/*
 * A Comparator that orders ReviewSp items by element type through DimenUtils.compareValues.
 * Indexes 0, 1 and 2 apply the same ordering, so choosing among them changes nothing.
 */
package unnamed;

import com.ralnedex.lingoskill.object.ReviewSp;

import java.util.Comparator;

import app.util.DimenUtils;

public final class ReviewSpComparator<T> implements Comparator<T> {
    public final int caseIndex;

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        switch (this.caseIndex) {
            case 0:
                // Both arguments are cast to ReviewSp, so sorting elements of another type throws
                // a ClassCastException. Any index outside 0 to 2 throws a NullPointerException on
                // the first comparison.
                return DimenUtils.compareValues(((ReviewSp) t).getElemType(), ((ReviewSp) t2).getElemType());
            case 1:
                return DimenUtils.compareValues(((ReviewSp) t).getElemType(), ((ReviewSp) t2).getElemType());
            case 2:
                return DimenUtils.compareValues(((ReviewSp) t).getElemType(), ((ReviewSp) t2).getElemType());
            default:
                throw null;
        }
    }

    public ReviewSpComparator(int i) {
        this.caseIndex = i;
    }
}
