/*
 * Plays a syllable sound when a view in a KOSyllableIntroductionFragment is clicked, choosing the
 * file name by the type fixed at construction. Every click goes through the same steps: pass the
 * click to VdsAgent.onClick, take the fragment's audioPlayer and Env, map Env.keyLanguage to one
 * directory field, then play that directory followed by a file name. Types 0 and 3 play
 * krcn-zy-h.mp3, types 1 and 5 play krcn-zy-a.mp3, and types 2 and 4 play krcn-zy-n.mp3. Types
 * outside 0 to 5 throw NullPointerException.
 */
package unnamed;

import android.view.View;

import app.util.AudioPlayer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIntroductionFragment;
import com.ralnedex.lingoskill.unity.env.Env;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no mutable state. Each click reads audioPlayer and Env from the target again, so nothing
 * is cached between clicks and a changed keyLanguage is used on the very next one.
 */
public final class SyllableAudioClickListener2 implements View.OnClickListener {
    /**
     * Must be 0 to 5 for a click to play anything; the field is final, so one listener always
     * plays the same file name for a given directory.
     */
    public final int type;
    /**
     * Stored as Object and cast to KOSyllableIntroductionFragment twice per click, once for
     * audioPlayer and once for getEnv, so any other object fails with ClassCastException at the
     * first cast.
     */
    public final Object target;

    /**
     * Stores both arguments without checking them; a bad type or target only shows up when the
     * view is clicked.
     */
    public SyllableAudioClickListener2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The whole outcome of a click is one play call or an exception; nothing is returned or stored
     * on the listener.
     */
    @Override
    @Instrumented
    public final void onClick(View view) {
        // Declared once for all branches and assigned by whichever inner switch runs; every case
        // of those switches, including default, sets it before it is appended.
        String str;
        // Each type plays one syllable sound from the main directory of the current key language
        switch (this.type) {
            case 0: {
                // The click goes to VdsAgent.onClick before any null check, so it is passed on
                // even when the player or Env is missing and the branch then throws.
                VdsAgent.onClick(this, view);
                AudioPlayer audioPlayerH = ((KOSyllableIntroductionFragment) this.target).audioPlayer;
                // A null audioPlayer on the fragment makes checkNotNull throw before Env is read,
                // so nothing is played.
                Intrinsics.checkNotNull(audioPlayerH);
                StringBuilder builderH = new StringBuilder();
                // Env comes from the fragment's getEnv on each click rather than being captured at
                // construction.
                Env envH = ((KOSyllableIntroductionFragment) this.target).getEnv();
                // A null Env from getEnv is rejected here, before keyLanguage is read.
                Intrinsics.checkNotNullParameter(envH, "env");
                // Most key languages come in pairs that share one directory; for example, 2 and 13
                // both select koMainDir, while 19 and 20 each map to a field of their own.
                switch (envH.keyLanguage) {
                    case 1:
                    case 12:
                        str = envH.jsMainDir;
                        // checkNotNullExpressionValue throws if the chosen directory field is null
                        // and names the field in its message, so a missing directory fails before
                        // any path is built.
                        Intrinsics.checkNotNullExpressionValue(str, "env.jsMainDir");
                        break;
                    case 2:
                    case 13:
                        str = envH.koMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.koMainDir");
                        break;
                    case 3:
                    case 18:
                        str = envH.enMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.enMainDir");
                        break;
                    case 4:
                    case 14:
                        str = envH.esMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.esMainDir");
                        break;
                    case 5:
                    case 15:
                        str = envH.frMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.frMainDir");
                        break;
                    case 6:
                    case 16:
                        str = envH.deMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.deMainDir");
                        break;
                    case 8:
                    case 17:
                        str = envH.ptMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ptMainDir");
                        break;
                    case 19:
                        // 19 and 20 are the only values with a case of their own; every other
                        // named directory is reached by two values.
                        str = envH.jpupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jpupupMainDir");
                        break;
                    case 20:
                        str = envH.krupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.krupupMainDir");
                        break;
                    case 21:
                    case 22:
                        str = envH.ruMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ruMainDir");
                        break;
                    case 23:
                    case 24:
                        str = envH.itMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.itMainDir");
                        break;
                    case 25:
                    case 26:
                        str = envH.arMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.arMainDir");
                        break;
                    // Any keyLanguage with no case, such as 0, 7, 9, 10, 11, a negative value or
                    // anything above 26, falls back to dataDir.
                    default:
                        str = envH.dataDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.dataDir");
                        break;
                }
                // The directory is appended as it is and the file name follows it directly, so any
                // path separator has to be part of the directory string.
                builderH.append(str);
                Intrinsics.checkNotNullParameter("h", "melletia");
                // Worked example: with keyLanguage 13 the switch selects koMainDir, so the player
                // receives koMainDir's value followed by krcn-zy-h.mp3; type 3 builds the same
                // string.
                audioPlayerH.play(builderH.append("krcn-zy-h.mp3").toString());
                return;
            }
            case 1: {
                // Runs the same steps as type 0 and differs only in the file name appended at the
                // end.
                VdsAgent.onClick(this, view);
                AudioPlayer audioPlayerA = ((KOSyllableIntroductionFragment) this.target).audioPlayer;
                // As in type 0, a null player stops the branch after the VdsAgent call, before the
                // directory is looked up.
                Intrinsics.checkNotNull(audioPlayerA);
                // A new StringBuilder on each click means the path never carries text from an
                // earlier click.
                StringBuilder builderA = new StringBuilder();
                Env envA = ((KOSyllableIntroductionFragment) this.target).getEnv();
                // Each type repeats the Env lookup on its own, so all six branches apply the same
                // null checks in the same order: player, Env, then directory field.
                Intrinsics.checkNotNullParameter(envA, "env");
                // Worked example: keyLanguage 7 matches no case, so default takes dataDir and the
                // path becomes dataDir's value followed by krcn-zy-a.mp3.
                switch (envA.keyLanguage) {
                    case 1:
                    case 12:
                        str = envA.jsMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jsMainDir");
                        break;
                    case 2:
                    case 13:
                        str = envA.koMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.koMainDir");
                        break;
                    case 3:
                    case 18:
                        str = envA.enMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.enMainDir");
                        break;
                    case 4:
                    case 14:
                        str = envA.esMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.esMainDir");
                        break;
                    case 5:
                    case 15:
                        str = envA.frMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.frMainDir");
                        break;
                    case 6:
                    case 16:
                        str = envA.deMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.deMainDir");
                        break;
                    case 8:
                    case 17:
                        str = envA.ptMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ptMainDir");
                        break;
                    case 19:
                        str = envA.jpupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jpupupMainDir");
                        break;
                    case 20:
                        str = envA.krupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.krupupMainDir");
                        break;
                    case 21:
                    case 22:
                        str = envA.ruMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ruMainDir");
                        break;
                    case 23:
                    case 24:
                        str = envA.itMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.itMainDir");
                        break;
                    case 25:
                    case 26:
                        str = envA.arMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.arMainDir");
                        break;
                    default:
                        // The default here is reached for the same values as in every other type,
                        // since all six switches list identical cases.
                        str = envA.dataDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.dataDir");
                        break;
                }
                builderA.append(str);
                Intrinsics.checkNotNullParameter("a", "melletia");
                // Type 5 builds this exact string for the same Env, so the two types play the same
                // file.
                audioPlayerA.play(builderA.append("krcn-zy-a.mp3").toString());
                return;
            }
            case 2:
                // Unlike types 0 and 1, this block has no braces, so its locals stay in scope for
                // the rest of the switch and the blocks for types 3 to 5 must use different names.
                VdsAgent.onClick(this, view);
                AudioPlayer audioPlayer = ((KOSyllableIntroductionFragment) this.target).audioPlayer;
                // The player is read from the fragment on every click rather than kept here, so
                // replacing audioPlayer on the fragment affects later clicks.
                Intrinsics.checkNotNull(audioPlayer);
                StringBuilder builder = new StringBuilder();
                Env requireEnv = ((KOSyllableIntroductionFragment) this.target).getEnv();
                // keyLanguage is read once into the switch; this listener does not change the Env
                // object itself.
                Intrinsics.checkNotNullParameter(requireEnv, "env");
                // Worked example: keyLanguage 18 shares its case with 3 and selects enMainDir, so
                // the path is enMainDir's value followed by krcn-zy-n.mp3.
                switch (requireEnv.keyLanguage) {
                    case 1:
                    case 12:
                        str = requireEnv.jsMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jsMainDir");
                        break;
                    case 2:
                    case 13:
                        str = requireEnv.koMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.koMainDir");
                        break;
                    case 3:
                    case 18:
                        str = requireEnv.enMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.enMainDir");
                        break;
                    case 4:
                    case 14:
                        str = requireEnv.esMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.esMainDir");
                        break;
                    case 5:
                    case 15:
                        str = requireEnv.frMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.frMainDir");
                        break;
                    case 6:
                    case 16:
                        str = requireEnv.deMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.deMainDir");
                        break;
                    case 8:
                    case 17:
                        str = requireEnv.ptMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ptMainDir");
                        break;
                    case 19:
                        str = requireEnv.jpupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jpupupMainDir");
                        break;
                    case 20:
                        str = requireEnv.krupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.krupupMainDir");
                        break;
                    case 21:
                    case 22:
                        str = requireEnv.ruMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ruMainDir");
                        break;
                    case 23:
                    case 24:
                        str = requireEnv.itMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.itMainDir");
                        break;
                    case 25:
                    case 26:
                        str = requireEnv.arMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.arMainDir");
                        break;
                    default:
                        // Values 9, 10 and 11, which sit between the cases for 8 and 12, read
                        // dataDir here.
                        str = requireEnv.dataDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.dataDir");
                        break;
                }
                builder.append(str);
                Intrinsics.checkNotNullParameter("n", "melletia");
                // Type 4 plays the same file; both read the same directory for a given
                // keyLanguage.
                audioPlayer.play(builder.append("krcn-zy-n.mp3").toString());
                return;
            case 3:
                // Plays the same krcn-zy-h.mp3 file as type 0 through an identical lookup, so the
                // two types are interchangeable.
                VdsAgent.onClick(this, view);
                AudioPlayer audioPlayer2 = ((KOSyllableIntroductionFragment) this.target).audioPlayer;
                Intrinsics.checkNotNull(audioPlayer2);
                StringBuilder builder2 = new StringBuilder();
                // getEnv is called after the player check, so a null player throws before the
                // fragment's Env is touched.
                Env requireEnv2 = ((KOSyllableIntroductionFragment) this.target).getEnv();
                Intrinsics.checkNotNullParameter(requireEnv2, "env");
                // Worked example: keyLanguage 20 matches only its own case and selects
                // krupupMainDir, so the path is krupupMainDir's value followed by krcn-zy-h.mp3.
                switch (requireEnv2.keyLanguage) {
                    case 1:
                    case 12:
                        str = requireEnv2.jsMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jsMainDir");
                        break;
                    case 2:
                    case 13:
                        str = requireEnv2.koMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.koMainDir");
                        break;
                    case 3:
                    case 18:
                        str = requireEnv2.enMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.enMainDir");
                        break;
                    case 4:
                    case 14:
                        str = requireEnv2.esMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.esMainDir");
                        break;
                    case 5:
                    case 15:
                        str = requireEnv2.frMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.frMainDir");
                        break;
                    case 6:
                    case 16:
                        str = requireEnv2.deMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.deMainDir");
                        break;
                    case 8:
                    case 17:
                        str = requireEnv2.ptMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ptMainDir");
                        break;
                    case 19:
                        str = requireEnv2.jpupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jpupupMainDir");
                        break;
                    case 20:
                        str = requireEnv2.krupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.krupupMainDir");
                        break;
                    case 21:
                    case 22:
                        str = requireEnv2.ruMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ruMainDir");
                        break;
                    case 23:
                    case 24:
                        str = requireEnv2.itMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.itMainDir");
                        break;
                    case 25:
                    case 26:
                        str = requireEnv2.arMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.arMainDir");
                        break;
                    default:
                        str = requireEnv2.dataDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.dataDir");
                        break;
                }
                builder2.append(str);
                Intrinsics.checkNotNullParameter("h", "melletia");
                // Worked example: keyLanguage 5 or 15 selects frMainDir, so this type plays
                // frMainDir's value followed by krcn-zy-h.mp3.
                audioPlayer2.play(builder2.append("krcn-zy-h.mp3").toString());
                return;
            case 4:
                // Plays krcn-zy-n.mp3, the same file as type 2.
                VdsAgent.onClick(this, view);
                AudioPlayer audioPlayer3 = ((KOSyllableIntroductionFragment) this.target).audioPlayer;
                Intrinsics.checkNotNull(audioPlayer3);
                StringBuilder builder3 = new StringBuilder();
                Env requireEnv3 = ((KOSyllableIntroductionFragment) this.target).getEnv();
                // A null Env stops this branch after VdsAgent.onClick and the player check,
                // leaving nothing played.
                Intrinsics.checkNotNullParameter(requireEnv3, "env");
                // Worked example: keyLanguage 26 shares its case with 25 and selects arMainDir, so
                // the path becomes arMainDir's value followed by krcn-zy-n.mp3.
                switch (requireEnv3.keyLanguage) {
                    case 1:
                    case 12:
                        str = requireEnv3.jsMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jsMainDir");
                        break;
                    case 2:
                    case 13:
                        str = requireEnv3.koMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.koMainDir");
                        break;
                    case 3:
                    case 18:
                        str = requireEnv3.enMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.enMainDir");
                        break;
                    case 4:
                    case 14:
                        str = requireEnv3.esMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.esMainDir");
                        break;
                    case 5:
                    case 15:
                        str = requireEnv3.frMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.frMainDir");
                        break;
                    case 6:
                    case 16:
                        str = requireEnv3.deMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.deMainDir");
                        break;
                    case 8:
                    case 17:
                        str = requireEnv3.ptMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ptMainDir");
                        break;
                    case 19:
                        str = requireEnv3.jpupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jpupupMainDir");
                        break;
                    case 20:
                        str = requireEnv3.krupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.krupupMainDir");
                        break;
                    case 21:
                    case 22:
                        str = requireEnv3.ruMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ruMainDir");
                        break;
                    case 23:
                    case 24:
                        str = requireEnv3.itMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.itMainDir");
                        break;
                    case 25:
                    case 26:
                        str = requireEnv3.arMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.arMainDir");
                        break;
                    default:
                        str = requireEnv3.dataDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.dataDir");
                        break;
                }
                builder3.append(str);
                Intrinsics.checkNotNullParameter("n", "melletia");
                // Worked example: keyLanguage 1 or 12 selects jsMainDir, so this type plays
                // jsMainDir's value followed by krcn-zy-n.mp3.
                audioPlayer3.play(builder3.append("krcn-zy-n.mp3").toString());
                return;
            case 5:
                // Plays krcn-zy-a.mp3, the same file as type 1, through the same directory table
                // as every other type.
                VdsAgent.onClick(this, view);
                AudioPlayer audioPlayer4 = ((KOSyllableIntroductionFragment) this.target).audioPlayer;
                Intrinsics.checkNotNull(audioPlayer4);
                StringBuilder builder4 = new StringBuilder();
                Env requireEnv4 = ((KOSyllableIntroductionFragment) this.target).getEnv();
                Intrinsics.checkNotNullParameter(requireEnv4, "env");
                // Worked example: keyLanguage 17 falls through with 8 and selects ptMainDir,
                // giving ptMainDir's value followed by krcn-zy-a.mp3; 7 has no case and goes to
                // dataDir instead.
                switch (requireEnv4.keyLanguage) {
                    case 1:
                    case 12:
                        str = requireEnv4.jsMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jsMainDir");
                        break;
                    case 2:
                    case 13:
                        str = requireEnv4.koMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.koMainDir");
                        break;
                    case 3:
                    case 18:
                        str = requireEnv4.enMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.enMainDir");
                        break;
                    case 4:
                    case 14:
                        str = requireEnv4.esMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.esMainDir");
                        break;
                    case 5:
                    case 15:
                        str = requireEnv4.frMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.frMainDir");
                        break;
                    case 6:
                    case 16:
                        str = requireEnv4.deMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.deMainDir");
                        break;
                    case 8:
                    case 17:
                        str = requireEnv4.ptMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ptMainDir");
                        break;
                    case 19:
                        str = requireEnv4.jpupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.jpupupMainDir");
                        break;
                    case 20:
                        str = requireEnv4.krupupMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.krupupMainDir");
                        break;
                    case 21:
                    case 22:
                        str = requireEnv4.ruMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.ruMainDir");
                        break;
                    case 23:
                    case 24:
                        str = requireEnv4.itMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.itMainDir");
                        break;
                    case 25:
                    case 26:
                        str = requireEnv4.arMainDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.arMainDir");
                        break;
                    default:
                        str = requireEnv4.dataDir;
                        Intrinsics.checkNotNullExpressionValue(str, "env.dataDir");
                        break;
                }
                builder4.append(str);
                Intrinsics.checkNotNullParameter("a", "melletia");
                // Worked example: keyLanguage 23 or 24 selects itMainDir, so the player receives
                // itMainDir's value followed by krcn-zy-a.mp3.
                audioPlayer4.play(builder4.append("krcn-zy-a.mp3").toString());
                return;
            // A type outside 0 to 5 throws NullPointerException here before VdsAgent.onClick is
            // called, so such a click is neither passed on nor played.
            default:
                throw null;
        }
    }
}
