/*
 * Three shared Callable instances each return a count from the ReviewSpManager singleton, which is
 * created on first use, and differ only in the element type they ask for. Kind 0 asks for type 2,
 * kind 1 for type 0 and kind 2 for type 1, so the constant names do not follow the element-type
 * numbers. Every call first makes sure the singleton exists, using double-checked locking on the
 * ReviewSpManager class.
 */
package unnamed;

import java.util.concurrent.Callable;

import app.achievement.ReviewSpManager;

public final class AudioManagerCallable<V> implements Callable {
    public static final AudioManagerCallable FIRST_LOADER = new AudioManagerCallable<>(0);
    public static final AudioManagerCallable SECOND_LOADER = new AudioManagerCallable<>(1);
    public static final AudioManagerCallable THIRD_LOADER = new AudioManagerCallable<>(2);
    /**
     * Set once at construction; any value outside 0 to 2 makes call throw NullPointerException.
     */
    public final int kind;

    @Override
    public final Object call() {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) throw null;
                // The unlocked test skips the lock once the singleton exists; the locked test
                // stops two threads that both saw null from each creating an instance.
                if (ReviewSpManager.instance == null) {
                    synchronized (ReviewSpManager.class) {
                        if (ReviewSpManager.instance == null) {
                            ReviewSpManager.instance = new ReviewSpManager();
                        }
                    }
                }
                ReviewSpManager reviewSpManager = ReviewSpManager.instance;
                // Throws NullPointerException if the singleton is still null when it is read here.
                kotlin.jvm.internal.Intrinsics.checkNotNull(reviewSpManager);
                return reviewSpManager.countByElemType(1);
            }
            if (ReviewSpManager.instance == null) {
                synchronized (ReviewSpManager.class) {
                    if (ReviewSpManager.instance == null) {
                        ReviewSpManager.instance = new ReviewSpManager();
                    }
                }
            }
            ReviewSpManager reviewSpManager = ReviewSpManager.instance;
            kotlin.jvm.internal.Intrinsics.checkNotNull(reviewSpManager);
            return reviewSpManager.countByElemType(0);
        }
        if (ReviewSpManager.instance == null) {
            synchronized (ReviewSpManager.class) {
                if (ReviewSpManager.instance == null) {
                    ReviewSpManager.instance = new ReviewSpManager();
                }
            }
        }
        ReviewSpManager reviewSpManager = ReviewSpManager.instance;
        kotlin.jvm.internal.Intrinsics.checkNotNull(reviewSpManager);
        return reviewSpManager.countByElemType(2);
    }

    public AudioManagerCallable(int n) {
        this.kind = n;
    }
}
