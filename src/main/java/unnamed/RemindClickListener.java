/*
 * Handles clicks for the reminder settings fragment by kind. Kind 0 opens the reminder activity
 * for a result. Kind 1 saves the feed switch state and adds or removes a push tag to match. Kind 2
 * saves the spaced-repetition switch state and reschedules its reminder. Every branch first
 * reports the click to the analytics agent. The switch branches write the new value into the
 * fragment's Env and then persist it by field name.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.R;
import com.ralnedex.lingoskill.ui.base.RemindActivity;
import com.ralnedex.lingoskill.ui.base.RemindIndexFragment;
import com.ralnedex.lingoskill.unity.env.Env;
import com.umeng.message.PushAgent;

import app.util.ReviewAlarmScheduler;

public final class RemindClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VdsAgent.onClick(this, view);
                ((RemindIndexFragment) this.fragment).startActivityForResult(new Intent(((RemindIndexFragment) this.fragment).getBaseActivity(), RemindActivity.class), 100);
                return;
            case 1:
                VdsAgent.onClick(this, view);
                Env requireEnv = ((RemindIndexFragment) this.fragment).requireEnv();
                SwitchCompat switchCompat = (SwitchCompat) ((RemindIndexFragment) this.fragment).findCachedView(R.id.switch_feed);
                // The switch is read after the click has toggled it, so the stored value is its
                // new checked state.
                requireEnv.feedRemind = switchCompat.isChecked();
                ((RemindIndexFragment) this.fragment).requireEnv().updateEntry("feedRemind");
                // Reads feedRemind back from Env. When it is on, the notification tag is added,
                // and when it is off the tag is deleted, each with its own callback instance.
                if (((RemindIndexFragment) this.fragment).requireEnv().feedRemind) {
                    PushAgent instance = PushAgent.getInstance(((RemindIndexFragment) this.fragment).requireContext());
                    instance.getTagManager().addTags(TagOpResultCallback.CALLBACK_0, "允许通知");
                    return;
                }
                PushAgent instance2 = PushAgent.getInstance(((RemindIndexFragment) this.fragment).requireContext());
                instance2.getTagManager().deleteTags(TagOpResultCallback.CALLBACK_1, "允许通知");
                return;
            case 2:
                VdsAgent.onClick(this, view);
                Env requireEnv2 = ((RemindIndexFragment) this.fragment).requireEnv();
                SwitchCompat switchCompat2 = (SwitchCompat) ((RemindIndexFragment) this.fragment).findCachedView(R.id.switch_srs_flash_card);
                requireEnv2.srsRemind = switchCompat2.isChecked();
                ((RemindIndexFragment) this.fragment).requireEnv().updateEntry("srsRemind");
                // Called whether the switch was turned on or off, after the new srsRemind value
                // has been persisted.
                ReviewAlarmScheduler.INSTANCE.scheduleSrsReminder();
                return;
            default:
                // throw null raises a NullPointerException for any kind outside 0 to 2.
                throw null;
        }
    }

    public RemindClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
