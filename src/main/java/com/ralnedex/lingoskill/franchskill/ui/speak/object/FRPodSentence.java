package com.ralnedex.lingoskill.franchskill.ui.speak.object;

import com.ralnedex.lingoskill.speak.object.PodSentence;

/**
 * Binds PodSentence to the French word and question-word types.
 */
public class FRPodSentence extends PodSentence<FRPodWord, FRPodQuesWord> {

}
