/*
 * A shared stateless RxJava Consumer that accepts any value and does nothing with it; INSTANCE
 * lets every caller reuse one object.
 */
package app.korean.syllable.listener;

import io.reactivex.functions.Consumer;

public final class ZipDoneConsumer implements Consumer {
    public static final ZipDoneConsumer INSTANCE = new ZipDoneConsumer();

    @Override
    public final void accept(Object o) {
        // The unpack result is ignored.
    }
}
