/*
 * A German pod word entry whose fields are filled through setters and read through WordEntry's
 * accessors. Explanation and main picture are always empty, and part of speech is always null.
 */
package com.ralnedex.lingoskill.deskill.ui.speak.object;

import com.ralnedex.lingoskill.speak.object.PodTrans;

import app.model.entry.WordEntry;

public class DEPodWord extends WordEntry {
    private String begin;
    private String luoma;
    private PodTrans trans;
    private long wid;
    private String word;
    private String melletia;

    @Override
    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    @Override
    public String getExplanation() {
        return ("");
    }

    @Override
    public String getLuoma() {
        return luoma;
    }

    public PodTrans getTrans() {
        return trans;
    }

    public void setTrans(PodTrans trans) {
        this.trans = trans;
    }

    @Override
    public String getTranslations() {
        // This reads through trans, so setTrans must have stored a non-null PodTrans first, or the
        // call throws NullPointerException.
        return trans.getTrans();
    }

    public long getWid() {
        return wid;
    }

    @Override
    public long getWordId() {
        // Returns the same wid as getWid, so both ids stay equal.
        return wid;
    }

    public void setWid(long wid) {
        this.wid = wid;
    }

    @Override
    public String getWord() {
        // Each ■ in the stored word becomes a space, so "guten■Tag" reads as "guten Tag". A word
        // that was never set is null and throws here.
        return word.replace("■", " ");
    }

    @Override
    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String getMelletia() {
        return melletia;
    }

    @Override
    public void setMelletia(String melletia) {
        this.melletia = melletia;
    }

    @Override
    public String getMainPic() {
        return ("");
    }

    @Override
    public String getPos() {
        return null;
    }
}
