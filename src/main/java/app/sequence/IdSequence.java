/*
 * Holds one process-wide atomic integer counter, starting at zero.
 */
package app.sequence;

import java.util.concurrent.atomic.AtomicInteger;

public class IdSequence {
    /**
     * Public, static and non-final, so all callers share it and any can reassign it.
     */
    public static AtomicInteger counter = new AtomicInteger(0);
}
