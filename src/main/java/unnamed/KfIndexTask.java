/*
 * Runs UI work on a KfIndexActivity chosen by kind: kinds 0 and 2 only hide the loading bar, while
 * kind 1 also builds the help-center list. For kind 1 it filters the activity's forum items and
 * wraps them in a KfIndexAdapter stored on the activity. It then reads that adapter back and
 * attaches it to recycler_view with a LinearLayoutManager.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quavovia.R;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.ralnedex.lingoskill.kefu.adpter.KfIndexAdapter;
import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity;

import java.util.ArrayList;
import java.util.List;

public final class KfIndexTask implements Runnable {
    public final int kind;
    public final Object activity;

    public KfIndexTask(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            case 2:
                KfIndexActivity.Companion.hideLoadingBar((KfIndexActivity) activity);
                return;
            case 1:
                KfIndexActivity kfIndexActivity = (KfIndexActivity) activity;
                KfIndexActivity.Companion.hideLoadingBar(kfIndexActivity);
                // Only help center items with an id below 1116157 are listed
                ArrayList filteredItems = new ArrayList<>();
                for (Object item : kfIndexActivity.getForumItems()) {
                    if (((HelpCenterItem) item).getId() < 1116157) {
                        filteredItems.add(item);
                    }
                }
                // The adapter receives a mutable copy. If no item passes the filter, the list is
                // empty and the recycler shows no rows.
                List items = kotlin.collections.CollectionsKt.toMutableList(filteredItems);
                kfIndexActivity.setAdapter(new KfIndexAdapter(R.layout.item_kf_index, items));
                RecyclerView recyclerView = (RecyclerView) kfIndexActivity.findViewById(R.id.recycler_view);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_view");
                recyclerView.setLayoutManager(new LinearLayoutManager(kfIndexActivity));
                RecyclerView recyclerView2 = (RecyclerView) kfIndexActivity.findViewById(R.id.recycler_view);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler_view");
                // The adapter is read back through the activity's getter rather than taken from a
                // local variable. A null there raises the uninitialized-property error before
                // setAdapter runs.
                KfIndexAdapter adapter = kfIndexActivity.getAdapter();
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                recyclerView2.setAdapter(adapter);
                return;
            default:
                throw null;
        }
    }
}
