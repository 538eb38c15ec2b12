/*
 * Fills the WordEntry contract from plain stored fields. getWord swaps each ■ for a space,
 * getTranslations reads its text from the held PodTrans, and getWordId lets the exact tokens "-t-"
 * and "-" override the stored wid. Explanation and picture come back as empty strings, and part of
 * speech as null.
 */
package com.ralnedex.lingoskill.franchskill.ui.speak.object;

import com.ralnedex.lingoskill.speak.object.PodTrans;

import app.model.entry.WordEntry;

public class FRPodWord extends WordEntry {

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

    @Override
    public String getLuoma() {
        return luoma;
    }

    public PodTrans getTrans() {
        return trans;
    }

    /**
     * Throws NullPointerException if setTrans was never called or was given null.
     */
    @Override
    public String getTranslations() {
        return trans.getTrans();
    }

    public long getWid() {
        return wid;
    }

    /**
     * Throws if word was never set, and also breaks getWordId, which calls this.
     */
    @Override
    public String getWord() {
        return word.replace("■", " ");
    }

    /**
     * Matching is on the whole trimmed word: " - " gives 1858 and "-t-" gives 544. "t" or "-t"
     * match neither and return wid.
     */
    @Override
    public long getWordId() {
        // Liaison markers map to fixed word ids
        if (getWord().trim().equals("-t-"))
            return 544;
        else if (getWord().trim().equals("-"))
            return 1858;

        return wid;
    }

    @Override
    public String getMelletia() {
        return melletia;
    }

    @Override
    public String getExplanation() {
        return "";
    }

    @Override
    public String getMainPic() {
        return "";
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setTrans(PodTrans trans) {
        this.trans = trans;
    }

    public void setWid(long wid) {
        this.wid = wid;
    }

    @Override
    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public void setMelletia(String melletia) {
        this.melletia = melletia;
    }

    @Override
    public String getPos() {
        return null;
    }


}
