/*
 * Click handlers for rows of a LessonFinishSummaryAdapter, chosen by kind. Kinds 0 and 1 play
 * audio through the adapter's player: each picks a base directory from the global Env by
 * keyLanguage and appends a file name built from the Word id or the Sentence id. Kind 2 toggles a
 * review group row between expanded and collapsed and swaps its arrow icon to match. Every kind
 * passes the click to VdsAgent first.
 */
package unnamed;

import android.view.View;

import cn.quavovia.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.BaseReviewGroup;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.adapter.LessonFinishSummaryAdapter;
import com.ralnedex.lingoskill.unity.env.Env;

import app.util.AudioPathKt;
import app.util.AudioPlayer;

public final class WordAudioClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast to LessonFinishSummaryAdapter in every kind. It supplies the audio player and the
     * expand and collapse calls.
     */
    public final Object adapter;
    /**
     * Used only by kind 2, which casts it to BaseViewHolder; kinds 0 and 1 never touch it.
     */
    public final Object holder;
    /**
     * Cast per kind: Word for 0, Sentence for 1 and BaseReviewGroup for 2. A mismatched object
     * throws ClassCastException.
     */
    public final Object item;

    public WordAudioClickListener(int kind, Object adapter, Object holder, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                VdsAgent.onClick(this, view);
                AudioPlayer audioPlayer = ((LessonFinishSummaryAdapter) adapter).getPlayer();
                Env env = LingoSkillApplication.Companion.getEnv();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(env, "env");
                String mainDir;
                // Most languages have two keyLanguage codes that share one directory; for example,
                // 1 and 12 both use jsMainDir. Codes 19 and 20 each have their own directory. Any
                // code not listed, such as 0, 7, 9, 10 or 11, falls back to dataDir.
                switch (env.keyLanguage) {
                    case 1:
                    case 12:
                        mainDir = env.jsMainDir;
                        // The intrinsic throws if the chosen directory is null. An unset directory
                        // therefore ends the click with an exception instead of playing a path
                        // that begins with the text null.
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.jsMainDir");
                        break;
                    case 2:
                    case 13:
                        mainDir = env.koMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.koMainDir");
                        break;
                    case 3:
                    case 18:
                        mainDir = env.enMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.enMainDir");
                        break;
                    case 4:
                    case 14:
                        mainDir = env.esMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.esMainDir");
                        break;
                    case 5:
                    case 15:
                        mainDir = env.frMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.frMainDir");
                        break;
                    case 6:
                    case 16:
                        mainDir = env.deMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.deMainDir");
                        break;
                    case 8:
                    case 17:
                        mainDir = env.ptMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.ptMainDir");
                        break;
                    case 19:
                        mainDir = env.jpupupMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.jpupupMainDir");
                        break;
                    case 20:
                        mainDir = env.krupupMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.krupupMainDir");
                        break;
                    case 21:
                    case 22:
                        mainDir = env.ruMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.ruMainDir");
                        break;
                    case 23:
                    case 24:
                        mainDir = env.itMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.itMainDir");
                        break;
                    case 25:
                    case 26:
                        mainDir = env.arMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.arMainDir");
                        break;
                    default:
                        mainDir = env.dataDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.dataDir");
                        break;
                }
                // No separator is inserted between directory and file name, so the two pieces are
                // joined exactly as returned. For keyLanguage 12 the path is jsMainDir followed by
                // the Word's audio file name.
                audioPlayer.play(new StringBuilder().append(mainDir).append(AudioPathKt.wordAudioFileName(((Word) item).getWordId())).toString());
                return;
            }
            case 1: {
                VdsAgent.onClick(this, view);
                AudioPlayer audioPlayer = ((LessonFinishSummaryAdapter) adapter).getPlayer();
                Env env = LingoSkillApplication.Companion.getEnv();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(env, "env");
                String mainDir;
                // This is the same language-to-directory table as kind 0. A change to one copy
                // must be made in the other, or words and sentences would be read from different
                // folders.
                switch (env.keyLanguage) {
                    case 1:
                    case 12:
                        mainDir = env.jsMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.jsMainDir");
                        break;
                    case 2:
                    case 13:
                        mainDir = env.koMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.koMainDir");
                        break;
                    case 3:
                    case 18:
                        mainDir = env.enMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.enMainDir");
                        break;
                    case 4:
                    case 14:
                        mainDir = env.esMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.esMainDir");
                        break;
                    case 5:
                    case 15:
                        mainDir = env.frMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.frMainDir");
                        break;
                    case 6:
                    case 16:
                        mainDir = env.deMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.deMainDir");
                        break;
                    case 8:
                    case 17:
                        mainDir = env.ptMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.ptMainDir");
                        break;
                    case 19:
                        mainDir = env.jpupupMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.jpupupMainDir");
                        break;
                    case 20:
                        mainDir = env.krupupMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.krupupMainDir");
                        break;
                    case 21:
                    case 22:
                        mainDir = env.ruMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.ruMainDir");
                        break;
                    case 23:
                    case 24:
                        mainDir = env.itMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.itMainDir");
                        break;
                    case 25:
                    case 26:
                        mainDir = env.arMainDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.arMainDir");
                        break;
                    default:
                        mainDir = env.dataDir;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainDir, "env.dataDir");
                        break;
                }
                // Differs from kind 0 only in using sentenceFileName with the Sentence id.
                audioPlayer.play(new StringBuilder().append(mainDir).append(AudioPathKt.sentenceFileName(((Sentence) item).getSentenceId())).toString());
                return;
            }
            case 2: {
                VdsAgent.onClick(this, view);
                // getAdapterPosition returns a negative value (NO_POSITION) when the holder has no
                // current position, for example during removal. The click is then ignored rather
                // than toggling the wrong row.
                int adapterPosition = ((BaseViewHolder) holder).getAdapterPosition();
                if (adapterPosition < 0) {
                    return;
                }
                // Reads isExpanded before the toggle. An expanded group is collapsed and shown
                // with the right-pointing arrow, and a collapsed one is expanded and shown with
                // the bottom arrow.
                if (((BaseReviewGroup) item).isExpanded()) {
                    ((LessonFinishSummaryAdapter) adapter).collapse(adapterPosition, false);
                    ((BaseViewHolder) holder).setImageResource(R.id.iv_arrow, R.drawable.ic_lan_choose_arrow_right);
                    return;
                }
                ((LessonFinishSummaryAdapter) adapter).expand(adapterPosition, false);
                ((BaseViewHolder) holder).setImageResource(R.id.iv_arrow, R.drawable.ic_lan_choose_arrow_bottom);
                return;
            }
            default:
                throw null;
        }
    }
}
