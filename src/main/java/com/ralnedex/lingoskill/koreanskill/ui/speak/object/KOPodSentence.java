/*
 * Fixes the generic pod sentence to the Korean word and quiz-word types.
 */
package com.ralnedex.lingoskill.koreanskill.ui.speak.object;

import com.ralnedex.lingoskill.speak.object.PodSentence;

public class KOPodSentence extends PodSentence<KOPodWord, KOPodQuesWord> {
}
