/*
 * Fixes PodSentence's word and question-word type parameters to the Japanese classes, adding
 * nothing else.
 */
package com.ralnedex.lingoskill.japanskill.ui.speak.object;

import com.ralnedex.lingoskill.speak.object.PodSentence;

public class JPPodSentence extends PodSentence<JPPodWord, JPPodQuesWord> {
}
