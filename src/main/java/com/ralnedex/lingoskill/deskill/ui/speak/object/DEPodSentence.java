/*
 * Fixes PodSentence's type parameters to DEPodWord and DEPodQuesWord, adding nothing else.
 */
package com.ralnedex.lingoskill.deskill.ui.speak.object;

import com.ralnedex.lingoskill.speak.object.PodSentence;

public class DEPodSentence extends PodSentence<DEPodWord, DEPodQuesWord> {

}
