package app.korean.syllable.listener;

import d2.a.a0.f;

public final class ZipDoneConsumer implements f {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ZipDoneConsumer INSTANCE = new ZipDoneConsumer();

    @Override
    public final void accept(Object o) {
        // The unpack result is ignored.
    }
}
