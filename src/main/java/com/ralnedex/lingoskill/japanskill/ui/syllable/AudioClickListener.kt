/*
 * Plays a sound clip when a view is clicked, and picks the clip from a fixed integer kind given at
 * construction. On each click the listener casts target to SyllableIntroductionFragment and picks
 * a base directory from the keyLanguage of that fragment's env. It then asks LanguageUtil for a
 * language group to choose between two file name prefixes, appends a per-kind file name and hands
 * the full path to the fragment's audioPlayer. Nothing is cached, so the directory, prefix and
 * player are looked up afresh on every click. The fragment must have a non-null audioPlayer before
 * any click, and kind must lie in 0..24, or onClick throws.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.view.View
import app.util.LanguageUtil
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

/**
 * kind selects the clip and is fixed for the listener's life, so a view that must play a different
 * clip needs a new listener. target is typed Any, but every branch casts it to
 * SyllableIntroductionFragment. Passing any other object compiles, but it throws
 * ClassCastException on the first click rather than at construction. The listener holds a strong
 * reference to target for as long as the view keeps this listener.
 */
class AudioClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    /**
     * Every accepted branch runs the same sequence: call VdsAgent.onClick with this listener and
     * the view, resolve the player, build the directory, choose the prefix, then play. v may be
     * null and is only forwarded to VdsAgent and never read here, so the clip does not depend on
     * which view was clicked.
     */
    @Instrumented
    override fun onClick(v: View?) {
        // Several kinds share a clip: 6 and 7 give w-788, 8 and 9 give w-178, 10 and 17 through 20
        // give w-6, and 11 through 16 give zy-a. Also, 21 and 22 give w-316 like kind 2, and 23
        // and 24 give w-435 like kind 3. Any other kind, including negatives, reaches the else
        // branch. That branch throws NullPointerException without calling VdsAgent.onClick and
        // without playing anything.
        when (kind) {
            // Worked example for kind 0: with keyLanguage 12 and language group 3 the path is
            // jsMainDir followed by jpcnup-w-457.mp3. With keyLanguage 1 and group 2 it is
            // jsMainDir followed by jpcn-w-457.mp3.
            0 -> {
                // The call to VdsAgent.onClick comes first, so it has already run even when the
                // cast or audioPlayer!! then throws.
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            // keyLanguage is read from env at click time and mapped to a base
                            // directory. Codes come in pairs, so that for example 1 and 12 both
                            // give jsMainDir. Codes 7, 9, 10 and 11, and any value below 1 or
                            // above 26, fall through to dataDir. The chosen directory is
                            // concatenated directly with the file name and no separator is
                            // inserted here, so any separator has to be part of the directory
                            // value itself.
                            when (keyLanguage) {
                                // This table is repeated verbatim in all 25 branches. A new
                                // language code has to be added to every copy, or any branch that
                                // was missed will load that code's clip from dataDir without any
                                // error.
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                // 19 and 20 are the only codes in the table that map to a
                                // directory alone rather than in a pair.
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                // 21 through 26 form three consecutive pairs, unlike the earlier
                                // entries, where each low code pairs with one code from 12 to 18.
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}457.mp3"))
            }
            // Kind 1 is the only kind that plays w-1378. With keyLanguage 3 and group 3 the path
            // is enMainDir plus jpcnup-w-1378.mp3.
            1 -> {
                // audioPlayer!! is the call receiver, so it is evaluated before the argument. A
                // null player therefore throws NullPointerException before env or LanguageUtil are
                // consulted.
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            // keyLanguage 18 also resolves to enMainDir here, so kind 1 with
                            // keyLanguage 18 builds the same path as with keyLanguage 3.
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}1378.mp3"))
            }
            // Kind 2 plays w-316, the same file as kinds 21 and 22. Changing this suffix without
            // changing those two makes the three kinds play different clips. Example: keyLanguage
            // 13 with group 1 gives koMainDir plus jpcn-w-316.mp3.
            2 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}316.mp3"))
            }
            // Kind 3 shares w-435 with kinds 23 and 24. keyLanguage 9 is absent from the table, so
            // the directory falls back to dataDir, giving dataDir plus jpcn-w-435.mp3 when the
            // group is not 3.
            3 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}435.mp3"))
            }
            // Kind 4 alone plays w-572. Example: keyLanguage 14 with group 3 gives esMainDir plus
            // jpcnup-w-572.mp3.
            4 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}572.mp3"))
            }
            // Kind 5 alone plays w-1195. keyLanguage 15 with group 2 yields frMainDir plus
            // jpcn-w-1195.mp3.
            5 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}1195.mp3"))
            }
            // Kinds 6 and 7 build the identical path for any keyLanguage and group. For example,
            // keyLanguage 16 with group 3 gives deMainDir plus jpcnup-w-788.mp3.
            6 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}788.mp3"))
            }
            // Kind 7 builds exactly the same path as kind 6, so the two kinds differ only in the
            // value stored in kind, not in the sound played.
            7 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}788.mp3"))
            }
            // Kinds 8 and 9 both resolve to w-178. keyLanguage 17 maps to ptMainDir, giving
            // ptMainDir plus jpcn-w-178.mp3 when the group is not 3.
            8 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}178.mp3"))
            }
            // Kind 9 builds the same path as kind 8. keyLanguage 19 is the only code for
            // jpupupMainDir, so with group 3 the path is jpupupMainDir plus jpcnup-w-178.mp3.
            9 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}178.mp3"))
            }
            // Kind 10 plays w-6, which kinds 17 through 20 also play, so five kinds share this
            // clip. keyLanguage 20 gives krupupMainDir plus jpcnup-w-6.mp3 under group 3.
            10 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}6.mp3"))
            }
            // From kind 11 on, the file name segment changes from w- to zy-, so the name is
            // jpcnup-zy-a.mp3 for group 3 and jpcn-zy-a.mp3 otherwise. The ${"a"} template embeds
            // the literal a, so this name does not depend on any state besides the group.
            11 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-"}${"a"}.mp3"))
            }
            // Kind 12 builds the same path as kind 11, and kinds 11 through 16 all play the same
            // zy-a clip. Example: keyLanguage 21 with group 1 gives ruMainDir plus jpcn-zy-a.mp3.
            12 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-"}${"a"}.mp3"))
            }
            // Same zy-a clip as kind 11. keyLanguage 23 maps to itMainDir, so group 3 yields
            // itMainDir plus jpcnup-zy-a.mp3.
            13 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-"}${"a"}.mp3"))
            }
            // Same zy-a clip. keyLanguage 26 maps to arMainDir, giving arMainDir plus
            // jpcn-zy-a.mp3 for any group other than 3.
            14 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-"}${"a"}.mp3"))
            }
            // Same zy-a clip. Only the comparison with group 3 separates the two possible file
            // names: group 1, group 2 or any other value all take the jpcn-zy- form.
            15 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-"}${"a"}.mp3"))
            }
            // Kind 16 is the last of the six zy-a kinds; kind 17 returns to the w- segment.
            16 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-"}${"a"}.mp3"))
            }
            // Kinds 17 through 20 repeat kind 10, and each builds the w-6 file. Example:
            // keyLanguage 0 is outside the table, so it gives dataDir plus jpcn-w-6.mp3.
            17 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}6.mp3"))
            }
            // Same w-6 path as kinds 10 and 17. keyLanguage 25 maps to arMainDir here.
            18 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}6.mp3"))
            }
            // Same w-6 path. keyLanguage 11 falls through to dataDir, like 7, 9 and 10.
            19 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}6.mp3"))
            }
            // Kind 20 is the last of the five kinds that play w-6.
            20 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}6.mp3"))
            }
            // Kinds 21 and 22 reuse kind 2's w-316 file. With keyLanguage 22 and group 3 the path
            // is ruMainDir plus jpcnup-w-316.mp3.
            21 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}316.mp3"))
            }
            // Kind 22 builds the same path as kind 21 for every keyLanguage and group.
            22 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}316.mp3"))
            }
            // Kinds 23 and 24 reuse kind 3's w-435 file. keyLanguage 24 maps to itMainDir.
            23 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}435.mp3"))
            }
            // Kind 24 is the highest accepted kind; any kind above 24 reaches the throwing else
            // branch instead of playing a clip.
            24 -> {
                VdsAgent.onClick(this, v)
                ((target as SyllableIntroductionFragment).audioPlayer!!)
                        .play(((target as SyllableIntroductionFragment).env.run {
                            when (keyLanguage) {
                                1, 12 -> jsMainDir
                                2, 13 -> koMainDir
                                3, 18 -> enMainDir
                                4, 14 -> esMainDir
                                5, 15 -> frMainDir
                                6, 16 -> deMainDir
                                8, 17 -> ptMainDir
                                19 -> jpupupMainDir
                                20 -> krupupMainDir
                                21, 22 -> ruMainDir
                                23, 24 -> itMainDir
                                25, 26 -> arMainDir
                                else -> dataDir
                            }
                        }
                                + "${if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-"}435.mp3"))
            }
            else -> throw NullPointerException()
        }
    }
}
