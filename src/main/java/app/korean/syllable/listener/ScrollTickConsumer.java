/*
 * An RxJava Consumer that, on each value it receives, advances the fragment's selectedIndex and
 * scrolls the table back to the fragment's saved scrollX and scrollY. It then calls playYinTu with
 * the list and the fixed row and column, wrapping the index back to 0 once it passes the end of
 * the list.
 */
package app.korean.syllable.listener;

import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOYinTuSimpleFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ScrollTickConsumer implements Consumer {
    public final KOYinTuSimpleFragment fragment;
    public final List list;
    public final int rowIndex;
    public final int columnIndex;

    @Override
    public final void accept(Object o) {
        KOYinTuSimpleFragment fragment = this.fragment;
        List list = this.list;
        int row = this.rowIndex;
        int column = this.columnIndex;

        fragment.selectedIndex++;
        fragment.tableLayout.scrollTo(fragment.scrollX, fragment.scrollY);

        // With a list of 3 and selectedIndex 2, the increment gives 3, which fails this check, so
        // the index is reset to 0 before playing; an empty list always takes the else branch.
        if (fragment.selectedIndex < list.size()) {
            fragment.playYinTu(list, row, column);
        } else {
            fragment.selectedIndex = 0;
            fragment.playYinTu(list, row, column);
        }
    }

    public ScrollTickConsumer(KOYinTuSimpleFragment fragment, List list, int rowIndex, int columnIndex) {
        this.fragment = fragment;
        this.list = list;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }
}
