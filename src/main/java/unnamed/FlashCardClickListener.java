/*
 * Handles clicks on a flash card test screen, picking the action by the type given at
 * construction, and first passes every handled click to VdsAgent.onClick. Types 0 and 2 clear
 * pendingDownload on the BaseFlashCardTest target and play its audio from relAudioPath and
 * audioUrl. Type 1 opens FlashCardSettingActivity for a result. Type 3 reveals the card: it shows
 * and animates the grey background, may play the audio, hides the eye button and shows
 * remember_level_parent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import cn.quavovia.R;

import app.base.activity.BaseViewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.review.BaseFlashCardTest;
import com.ralnedex.lingoskill.ui.review.FlashCardSettingActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class FlashCardClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 to 3 are handled, and any other value throws
     * NullPointerException on click.
     */
    public final int type;
    /**
     * Cast to BaseFlashCardTest in every branch, so an object of another type fails with
     * ClassCastException on the first click.
     */
    public final Object target;

    public FlashCardClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                VdsAgent.onClick(this, view);
                BaseFlashCardTest baseFlashCardTest = (BaseFlashCardTest) this.target;
                // pendingDownload is cleared before the null checks, so it ends up null even when
                // relAudioPath or audioUrl is missing and the click then throws.
                baseFlashCardTest.pendingDownload = null;
                String relAudioPath = baseFlashCardTest.relAudioPath;
                Intrinsics.checkNotNull(relAudioPath);
                String audioUrl = ((BaseFlashCardTest) this.target).audioUrl;
                Intrinsics.checkNotNull(audioUrl);
                // playAudio is reached only after both strings pass their null checks.
                baseFlashCardTest.playAudio(relAudioPath, audioUrl);
                return;
            case 1:
                VdsAgent.onClick(this, view);
                BaseFlashCardTest baseFlashCardTest2 = (BaseFlashCardTest) this.target;
                BaseViewActivity activity = baseFlashCardTest2.getBaseActivity();
                // If getBaseActivity returns null, checkNotNull throws and no activity is started.
                Intrinsics.checkNotNull(activity);
                Intrinsics.checkNotNullParameter(activity, "context");
                // 3002 is the request code that the settings result comes back with.
                baseFlashCardTest2.startActivityForResult(new Intent(activity, FlashCardSettingActivity.class), 3002);
                return;
            case 2:
                VdsAgent.onClick(this, view);
                BaseFlashCardTest baseFlashCardTest3 = (BaseFlashCardTest) this.target;
                // Unlike type 0, this branch checks the target itself for null first; the
                // remaining steps are the same as in type 0.
                Objects.requireNonNull(baseFlashCardTest3);
                baseFlashCardTest3.pendingDownload = null;
                String relAudioPath3 = baseFlashCardTest3.relAudioPath;
                Intrinsics.checkNotNull(relAudioPath3);
                String audioUrl3 = ((BaseFlashCardTest) this.target).audioUrl;
                Intrinsics.checkNotNull(audioUrl3);
                baseFlashCardTest3.playAudio(relAudioPath3, audioUrl3);
                return;
            case 3:
                VdsAgent.onClick(this, view);
                BaseFlashCardTest baseFlashCardTest4 = (BaseFlashCardTest) this.target;
                LinearLayout greyBg = (LinearLayout) baseFlashCardTest4.findCachedViewById(com.ralnedex.lingoskill.R.id.flash_card_grey_bg);
                Intrinsics.checkNotNull(greyBg);
                // Each visibility change is followed by a VdsAgent report of the same value.
                greyBg.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(greyBg, View.VISIBLE);
                // The enter animation is loaded with the base activity as context and is started
                // on the grey background just after it is made visible.
                Animation loadAnimation = AnimationUtils.loadAnimation(baseFlashCardTest4.getBaseActivity(), R.anim.flash_card_txt_enter);
                LinearLayout greyBg2 = (LinearLayout) baseFlashCardTest4.findCachedViewById(com.ralnedex.lingoskill.R.id.flash_card_grey_bg);
                Intrinsics.checkNotNull(greyBg2);
                greyBg2.startAnimation(loadAnimation);
                // flashCardIsPlayModel is read from requireEnv on each reveal, and audio plays
                // only when it equals 2; unlike types 0 and 2, pendingDownload is left as it is.
                if (((BaseFlashCardTest) this.target).requireEnv().flashCardIsPlayModel == 2) {
                    BaseFlashCardTest baseFlashCardTest5 = (BaseFlashCardTest) this.target;
                    String relAudioPath5 = baseFlashCardTest5.relAudioPath;
                    Intrinsics.checkNotNull(relAudioPath5);
                    String audioUrl5 = ((BaseFlashCardTest) this.target).audioUrl;
                    Intrinsics.checkNotNull(audioUrl5);
                    baseFlashCardTest5.playAudio(relAudioPath5, audioUrl5);
                }
                AppCompatButton appCompatButton = (AppCompatButton) ((BaseFlashCardTest) this.target).findCachedViewById(com.ralnedex.lingoskill.R.id.flash_card_eye_btn);
                Intrinsics.checkNotNull(appCompatButton);
                // Once the card is revealed, the eye button is removed from the layout and
                // remember_level_parent is shown, so the reveal cannot be triggered again from
                // this button.
                appCompatButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(appCompatButton, View.GONE);
                LinearLayout linearLayout = (LinearLayout) ((BaseFlashCardTest) this.target).findCachedViewById(com.ralnedex.lingoskill.R.id.remember_level_parent);
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
                return;
            default:
                throw null;
        }
    }
}
