/*
 * An RxJava consumer that ignores the value it receives. It records a learn unit's row as the
 * currently entered view, then opens either the lesson test or the unit entry on the adapter's
 * learn fragment for that row. Kinds 0 and 1 run identical code, and the flag picks between the
 * two targets.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnedex.lingoskill.ui.learn.adapter.BaseLearnUnitAdapter;

import io.reactivex.functions.Consumer;

public final class LearnUnitConsumer<T> implements Consumer {
    public final int kind;
    public final Object adapter;
    public final Object holder;
    /**
     * True opens the lesson test. False opens the unit entry.
     */
    public final boolean flag;

    @Override
    public final void accept(Object tick) {
        switch (this.kind) {
            case 0:
                BaseLearnUnitAdapter baseLearnUnitAdapter = (BaseLearnUnitAdapter) this.adapter;
                BaseViewHolder baseViewHolder = (BaseViewHolder)this.holder;
                // Set on the adapter before the fragment call, so it is already in place when the
                // fragment opens the next screen.
                baseLearnUnitAdapter.setCurrentEnteredUnitView(baseViewHolder.itemView);
                if (this.flag) {
                    // The position is read when the value arrives. If the row is no longer bound
                    // it can be -1, and it is passed on unchecked.
                    baseLearnUnitAdapter.getLearnFragment().openLessonTest(baseLearnUnitAdapter, baseViewHolder.getAdapterPosition());
                } else {
                    baseLearnUnitAdapter.getLearnFragment().openUnitEntry(baseLearnUnitAdapter, baseViewHolder.getAdapterPosition());
                }
                break;
            case 1:
                BaseLearnUnitAdapter baseLearnUnitAdapter2 = (BaseLearnUnitAdapter) this.adapter;
                BaseViewHolder baseViewHolder2 = (BaseViewHolder) this.holder;
                baseLearnUnitAdapter2.setCurrentEnteredUnitView(baseViewHolder2.itemView);
                if (this.flag) {
                    baseLearnUnitAdapter2.getLearnFragment().openLessonTest(baseLearnUnitAdapter2, baseViewHolder2.getAdapterPosition());
                } else {
                    baseLearnUnitAdapter2.getLearnFragment().openUnitEntry(baseLearnUnitAdapter2, baseViewHolder2.getAdapterPosition());
                }
                break;
            default:
                // throw null raises a NullPointerException for any kind other than 0 or 1.
                throw null;
        }
    }

    public LearnUnitConsumer(int kind,Object adapter,Object holder,boolean flag) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.flag = flag;
    }
}
