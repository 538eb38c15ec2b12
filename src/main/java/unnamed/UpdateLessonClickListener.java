/*
 * Turns one tool button index into an action on UpdateLessonActivity. Indexes 0 to 4 and 8 choose
 * an activity class that a single startActivity call at the end opens. Index 6 instead runs a full
 * content sync behind a progress dialog and returns early. Every other index does nothing after
 * the VdsAgent click hook.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.achievement.DatabaseManager;
import app.data.sync.ContentUpdater;
import app.ui.dialog.Dialog2;
import app.util.AudioPathKt;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.billing.WxBillingActivity;
import com.ralnedex.lingoskill.ui.base.FixUserReviewProgressActivity;
import com.ralnedex.lingoskill.ui.base.PicTestIndexActivity;
import com.ralnedex.lingoskill.ui.base.UpdateLessonActivity;
import com.ralnedex.lingoskill.ui.base.UserAddressListActivity;
import com.ralnedex.lingoskill.ui.learn.DebugTestIndexActivity;
import com.ralnedex.lingoskill.unity.convert.MP3Activity;

/**
 * The tool buttons of UpdateLessonActivity, one index per button. Indexes that open a screen start
 * it from the activity; the others only report the click.
 */
public final class UpdateLessonClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only onClick reads it, to choose the branch.
     */
    public final int caseIndex;
    public final UpdateLessonActivity activity;

    @Override // android.view.View.OnClickListener
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        Class<?> target;
        // Screen cases only assign target and break, so every path that reaches the startActivity
        // below has assigned it.
        switch (this.caseIndex) {
            case 0: target = MP3Activity.class; break;
            case 1: target = FixUserReviewProgressActivity.class; break;
            case 2: target = WxBillingActivity.class; break;
            case 3: target = UserAddressListActivity.class; break;
            case 4: target = PicTestIndexActivity.class; break;
            // The sync is handed a path built from the current language code, the shared DAO
            // session and a dialog already shown here.
            case 6:
                // Refreshes the course's levels, units, lessons, words and sentences from the server.
                new ContentUpdater(activity, "https://api.service.example/" + AudioPathKt.languageCode() + "/", "", "",
                        DatabaseManager.Companion.getInstance().daoSession, new Dialog2.MaterialDialogBuilder(activity).content("更新中").show()).syncAll();
                return;
            case 8: target = DebugTestIndexActivity.class; break;
            // Indexes 5, 7, negatives and anything above 8 land here.
            default: return;
        }
        this.activity.startActivity(new Intent(this.activity, target));
    }

    public UpdateLessonClickListener(int i, UpdateLessonActivity activity) {
        this.caseIndex = i;
        this.activity = activity;
    }
}
