/*
 * Fixes PodSentence's type parameters to ESPodWord and ESPodQuesWord, adding nothing else.
 */
package com.ralnedex.lingoskill.espanskill.ui.speak.object;

import com.ralnedex.lingoskill.speak.object.PodSentence;

public class ESPodSentence extends PodSentence<ESPodWord, ESPodQuesWord> {

}
