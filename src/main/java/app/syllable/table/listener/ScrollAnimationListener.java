/*
 * An RxJava Consumer that, on each emission, advances the fragment's currentIndex, scrolls the
 * table back to the fragment's stored position, and calls playSyllable again with the same list,
 * position and repeat count. Once the index passes the end of items it wraps to zero, so playback
 * cycles as long as emissions keep arriving.
 */
package app.syllable.table.listener;

import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTablePageFragment;

import java.util.List;

public final class ScrollAnimationListener implements io.reactivex.functions.Consumer {
    public final ARSyllableTablePageFragment fragment;
    public final List items;
    public final int position;
    public final int repeatCount;

    public ScrollAnimationListener(ARSyllableTablePageFragment fragment, List list, int position, int repeatCount) {
        this.fragment = fragment;
        this.items = list;
        this.position = position;
        this.repeatCount = repeatCount;
    }

    @Override
    public final void accept(Object it) {
        ARSyllableTablePageFragment page = this.fragment;
        // The increment comes before the bounds check: with three items and currentIndex 2, it
        // becomes 3, fails the check and wraps to 0.
        page.currentIndex++;
        // The stored scrollX and scrollY are restored before the next syllable plays.
        page.tableLayout.scrollTo(this.fragment.scrollX, this.fragment.scrollY);
        if (this.fragment.currentIndex < this.items.size()) {
            this.fragment.playSyllable(this.items, this.position, this.repeatCount);
            return;
        }
        // Wrap around to the first item once the list is exhausted
        this.fragment.currentIndex = 0;
        this.fragment.playSyllable(this.items, this.position, this.repeatCount);
    }
}
