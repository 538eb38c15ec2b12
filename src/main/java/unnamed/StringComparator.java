/*
 * Comparator that casts both arguments to String and delegates to DimenUtils.compareValues. Kinds
 * 0 and 1 give the same ordering, and any other kind throws NullPointerException.
 */
package unnamed;

import app.util.DimenUtils;
import java.util.Comparator;

public final class StringComparator<T> implements Comparator<T> {
    public final int kind;

    @Override
    public final int compare(T object, T object2) {
        int n = this.kind;
        if (n == 0) return DimenUtils.compareValues((String)object, (String)object2);
        if (n != 1) throw null;
        return DimenUtils.compareValues((String)object, (String)object2);
    }

    public StringComparator(int n) {
        this.kind = n;
    }
}
