/*
 * Click handler that plays one audio clip through DoubleVowelAdapter.Companion.playAudio, passing
 * the adapter, the clip path and the ImageView tied to the clip. Kinds 0 to 6 all run the same
 * steps, so kind only tells otherwise identical listeners apart; any other value throws
 * NullPointerException. The three collaborators are stored as Object and cast on each click, so a
 * wrong type shows up as ClassCastException at click time rather than at construction.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter.DoubleVowelAdapter;

public final class DoubleVowelAudioClickListener implements View.OnClickListener {
    /**
     * Must be 0 to 6, and each of these values behaves the same way: kind 3 and kind 5 both play
     * audioPath against audioView.
     */
    public final int kind;
    public final Object adapter;
    /**
     * Cast to String; a null is accepted by the constructor but makes the click fail in
     * checkNotNull before anything plays.
     */
    public final Object audioPath;
    /**
     * Cast to ImageView; the null check names it mIvAudio in its message.
     */
    public final Object audioView;

    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The click is reported to VdsAgent first, so it is still reported when a later
                // check throws.
                VdsAgent.onClick(this, view);
                DoubleVowelAdapter doubleVowelAdapter = (DoubleVowelAdapter)this.adapter;
                String string = (String)this.audioPath;
                // A null path throws NullPointerException here, before the view is checked and
                // before playAudio is reached.
                kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                ImageView imageView = (ImageView)this.audioView;
                // A null view throws NullPointerException whose message names mIvAudio.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "mIvAudio");
                DoubleVowelAdapter.Companion.playAudio(doubleVowelAdapter, string, imageView);
                return;
            }
            case 1: {
                VdsAgent.onClick(this, view);
                DoubleVowelAdapter doubleVowelAdapter = (DoubleVowelAdapter)this.adapter;
                String string = (String)this.audioPath;
                kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                ImageView imageView = (ImageView)this.audioView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "mIvAudio");
                DoubleVowelAdapter.Companion.playAudio(doubleVowelAdapter, string, imageView);
                return;
            }
            case 2: {
                VdsAgent.onClick(this, view);
                DoubleVowelAdapter doubleVowelAdapter = (DoubleVowelAdapter)this.adapter;
                String string = (String)this.audioPath;
                kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                ImageView imageView = (ImageView)this.audioView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "mIvAudio");
                DoubleVowelAdapter.Companion.playAudio(doubleVowelAdapter, string, imageView);
                return;
            }
            case 3: {
                VdsAgent.onClick(this, view);
                DoubleVowelAdapter doubleVowelAdapter = (DoubleVowelAdapter)this.adapter;
                String string = (String)this.audioPath;
                kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                ImageView imageView = (ImageView)this.audioView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "mIvAudio");
                DoubleVowelAdapter.Companion.playAudio(doubleVowelAdapter, string, imageView);
                return;
            }
            case 4: {
                VdsAgent.onClick(this, view);
                DoubleVowelAdapter doubleVowelAdapter = (DoubleVowelAdapter)this.adapter;
                String string = (String)this.audioPath;
                kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                ImageView imageView = (ImageView)this.audioView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "mIvAudio");
                DoubleVowelAdapter.Companion.playAudio(doubleVowelAdapter, string, imageView);
                return;
            }
            case 5: {
                VdsAgent.onClick(this, view);
                DoubleVowelAdapter doubleVowelAdapter = (DoubleVowelAdapter)this.adapter;
                String string = (String)this.audioPath;
                kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                ImageView imageView = (ImageView)this.audioView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "mIvAudio");
                DoubleVowelAdapter.Companion.playAudio(doubleVowelAdapter, string, imageView);
                return;
            }
            case 6: {
                VdsAgent.onClick(this, view);
                DoubleVowelAdapter doubleVowelAdapter = (DoubleVowelAdapter)this.adapter;
                String string = (String)this.audioPath;
                kotlin.jvm.internal.Intrinsics.checkNotNull(string);
                ImageView imageView = (ImageView)this.audioView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "mIvAudio");
                DoubleVowelAdapter.Companion.playAudio(doubleVowelAdapter, string, imageView);
                return;
            }
        }
        // Reached only when kind matched none of the cases; throw null raises
        // NullPointerException.
        throw null;
    }

    /**
     * No argument is checked here; types and nulls are only tested when onClick runs.
     */
    public DoubleVowelAudioClickListener(int kind, Object adapter, Object audioPath, Object audioView) {
        this.kind = kind;
        this.adapter = adapter;
        this.audioPath = audioPath;
        this.audioView = audioView;
    }
}
