/*
 * Timer callback that calls inflateInto on the given BaseCardItem with the stored ViewGroup as the
 * target. The Long tick is ignored.
 */
package app.syllable.learn.card;

import android.view.ViewGroup;

import io.reactivex.functions.Consumer;

public final class ViewDetachConsumer implements Consumer<Long> {
    public final BaseCardItem detachableHost;
    public final ViewGroup viewGroup;

    public ViewDetachConsumer(BaseCardItem detachableHost, ViewGroup viewGroup) {
        this.detachableHost = detachableHost;
        this.viewGroup = viewGroup;
    }

    @Override
    public final void accept(Long obj) {
        this.detachableHost.inflateInto(this.viewGroup);
    }
}
