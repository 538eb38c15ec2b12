/*
 * Fixes PodSentence's type parameters: words are PTPodWord and question options are PTPodQuesWord.
 */
package com.ralnedex.lingoskill.ptskill.ui.speak.object;

import com.ralnedex.lingoskill.speak.object.PodSentence;

public class PTPodSentence extends PodSentence<PTPodWord, PTPodQuesWord> {
}
