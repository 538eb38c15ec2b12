/*
 * Handles two toggles on the sentence detail screen by kind. Kind 0 flips the slow-play switch
 * widget and copies its new state into the adapter. Kind 1 flips the adapter's repeat flag and
 * swaps the repeat icon in the row to match. The helper field holds a SlowPlaySwitchBtn for kind 0
 * and a BaseViewHolder for kind 1.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import cn.quavovia.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.sc.adapter.ScDetailAdapter;
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;

public final class RepeatClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object helper;

    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // setChecked takes no argument and runs before isChecked, so the adapter receives
                // the state as it is after the toggle.
                VdsAgent.onClick(this, view);
                ((SlowPlaySwitchBtn) this.helper).setChecked();
                ((ScDetailAdapter) this.adapter).setSlowPlayEnabled(((SlowPlaySwitchBtn) this.helper).isChecked());
                return;
            case 1:
                VdsAgent.onClick(this, view);
                ScDetailAdapter scDetailAdapter = (ScDetailAdapter) this.adapter;
                // Negates the current value, so each click alternates the flag starting from
                // whatever the adapter holds.
                scDetailAdapter.setRepeatEnabled(!scDetailAdapter.getRepeatEnabled());
                View view2 = ((BaseViewHolder) this.helper).getView(R.id.iv_repeat);
                ImageView imageView = (ImageView) view2;
                // The flag is read back after it is set, so the icon shows the new state: true
                // gives the repeat icon, false the no-repeat icon.
                if (((ScDetailAdapter) this.adapter).getRepeatEnabled()) {
                    imageView.setImageResource(R.drawable.sc_ic_repeat);
                    return;
                } else {
                    imageView.setImageResource(R.drawable.sc_ic_no_repeat);
                    return;
                }
            default:
                // throw null raises a NullPointerException for any kind other than 0 or 1.
                throw null;
        }
    }

    public RepeatClickListener(int kind,Object adapter, Object helper) {
        this.kind = kind;
        this.adapter = adapter;
        this.helper = helper;
    }
}
