/*
 * Click handler that plays the audio clip for one syllable in a SyllableIntroductionFragment. The
 * clip path is put together from four parts: the audio directory picked by env.keyLanguage, a
 * prefix picked by the global language group, the string from the syllable's getLuoMa, and the
 * .mp3 suffix. That path is then handed to the fragment's AudioPlayer. Kind 0 reads the string
 * from a YinTu and kind 1 from a YouYin; apart from that the steps are the same, and any other
 * kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionFragment;
import com.ralnedex.lingoskill.object.YinTu;
import com.ralnedex.lingoskill.object.YouYin;
import com.ralnedex.lingoskill.unity.env.Env;

import app.util.AudioPlayer;
import app.util.LanguageUtil;

public final class SyllableAudioClickListener implements View.OnClickListener {
    /**
     * 0 means syllable holds a YinTu and 1 means a YouYin; the cast happens at click time.
     */
    public final int kind;
    public final Object fragment;
    public final Object syllable;

    @Override
    @Instrumented
    public final void onClick(View view) {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) throw null;
            VdsAgent.onClick(this, view);
            // The fragment's audioPlayer must be set before the click; a null player throws
            // NullPointerException before any path is built.
            AudioPlayer audioPlayer = ((SyllableIntroductionFragment)this.fragment).audioPlayer;
            kotlin.jvm.internal.Intrinsics.checkNotNull(audioPlayer);
            StringBuilder stringBuilder2 = new StringBuilder();
            Env env = ((SyllableIntroductionFragment)this.fragment).getEnv();
            // A null env throws NullPointerException here, before keyLanguage is read.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(env, "env");
            // Audio directory of the current learning language.
            String mainDir;
            // Most directories serve a pair of key languages, for example 1 and 12 both use
            // jsMainDir, while 19 and 20 each have their own; a value not listed, such as 0, 7 or
            // 9 to 11, falls back to env.dataDir.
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
            // No separator is added after mainDir, so any separator before the file name must come
            // from mainDir itself.
            stringBuilder2.append(mainDir);
            YouYin youYin = (YouYin)this.syllable;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(youYin, "youYin");
            String string = youYin.getLuoMa();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "youYin.luoMa");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "luoma");
            // Group 3 selects jpcnup-zy- and any other group selects jpcn-zy-; this depends on the
            // global language group, not on keyLanguage.
            String prefix = LanguageUtil.INSTANCE.getLanguageGroup() == 3 ? "jpcnup-zy-" : "jpcn-zy-";
            stringBuilder2.append(prefix);
            stringBuilder2.append(string);
            // For example, with mainDir /data/ja/, a group other than 3 and getLuoMa returning ka,
            // the played path is /data/ja/jpcn-zy-ka.mp3.
            stringBuilder2.append(".mp3");
            audioPlayer.play(stringBuilder2.toString());
            return;
        }
        // Kind 0 runs the same steps as kind 1 above and differs only in reading the string from a
        // YinTu.
        VdsAgent.onClick(this, view);
        AudioPlayer audioPlayer = ((SyllableIntroductionFragment)this.fragment).audioPlayer;
        kotlin.jvm.internal.Intrinsics.checkNotNull(audioPlayer);
        StringBuilder stringBuilder3 = new StringBuilder();
        Env env = ((SyllableIntroductionFragment)this.fragment).getEnv();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(env, "env");
        // Audio directory of the current learning language.
        String mainDir;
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
        stringBuilder3.append(mainDir);
        YinTu yinTu = (YinTu)this.syllable;
        // A null syllable throws NullPointerException whose message names tus.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(yinTu, "tus");
        String string = yinTu.getLuoMa();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "tus.luoMa");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "luoma");
        // As in kind 1, group 3 picks jpcnup-zy- and any other group picks jpcn-zy-.
        String string2 = LanguageUtil.INSTANCE.getLanguageGroup() == 3 ? "jpcnup-zy-" : "jpcn-zy-";
        stringBuilder3.append(string2);
        stringBuilder3.append(string);
        stringBuilder3.append(".mp3");
        audioPlayer.play(stringBuilder3.toString());
    }

    /**
     * Nothing is checked here; a wrong fragment or syllable type shows up as ClassCastException on
     * the first click.
     */
    public SyllableAudioClickListener(int kind, Object fragment, Object syllable) {
        this.kind = kind;
        this.fragment = fragment;
        this.syllable = syllable;
    }
}
