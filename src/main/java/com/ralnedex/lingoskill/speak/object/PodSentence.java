/*
 * Data for one sentence: its id, a float duration, translations, a list of words of type T and
 * questions whose options are of type F. The getters return the stored references unchanged, so
 * edits to a returned list show up in the sentence.
 */
package com.ralnedex.lingoskill.speak.object;

import app.model.entry.WordInfo;
import app.model.entry.WordEntry;

import java.util.List;

public class PodSentence<T extends WordEntry, F extends WordInfo> {
    private float duration;
    private PodQuestion<F> questions;
    private long sid;
    private PodTrans trans;
    private List<T> words;

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public PodQuestion<F> getQuestions() {
        return questions;
    }

    public void setQuestions(PodQuestion<F> questions) {
        this.questions = questions;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public PodTrans getTrans() {
        return trans;
    }

    public void setTrans(PodTrans trans) {
        this.trans = trans;
    }

    public List<T> getWords() {
        return words;
    }

    public void setWords(List<T> words) {
        this.words = words;
    }

}
