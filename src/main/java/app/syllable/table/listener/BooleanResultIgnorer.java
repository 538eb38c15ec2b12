/*
 * An RxJava Consumer that discards every emitted value; accept only reads a static fragment field
 * into a local.
 */
package app.syllable.table.listener;

import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTablePageFragment;

public final class BooleanResultIgnorer implements io.reactivex.functions.Consumer {
    /**
     * Shared instance; the class holds no state.
     */
    public static final BooleanResultIgnorer INSTANCE = new BooleanResultIgnorer();

    public BooleanResultIgnorer() {
    }

    @Override
    public final void accept(Object it) {
        int ignored = ARSyllableTablePageFragment.DEFAULT_ARG;
    }
}
