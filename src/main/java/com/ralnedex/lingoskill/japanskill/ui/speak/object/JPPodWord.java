/*
 * A Japanese pod word entry whose accessors reshape stored fields for display. The romanisation
 * picks one of two '#'-separated forms by the env's jsLuomaDisplay setting, and the word turns ■
 * into spaces. The word type follows whether melletia has text, and the explanation, main picture
 * and part of speech are fixed values.
 */
package com.ralnedex.lingoskill.japanskill.ui.speak.object;

import android.text.TextUtils;

import com.ralnedex.lingoskill.LingoSkillApplication;

import com.ralnedex.lingoskill.speak.object.PodTrans;

import app.model.entry.WordEntry;

public class JPPodWord extends WordEntry {

    private String begin;
    private String luoma;
    private PodTrans trans;
    private long wid;
    private String word;
    private String melletia;

    @Override
    public String getExplanation() {
        return "";
    }

    @Override
    public String getBegin() {
        return this.begin;
    }

    @Override
    public String getLuoma() {
        // Same rule as JPPodQuesWord: with a "#", display setting 0 picks the part after it.
        String luo = luoma.split("#").length > 1 ? LingoSkillApplication.getEnv().jsLuomaDisplay == 0 ? luoma.split("#")[1] : luoma.split("#")[0] : luoma;
        // Underscores become spaces after the split. For "a_b#c_d", setting 0 gives "c d" and any
        // other value gives "a b"; without a '#', the whole luoma is used.
        return luo.replace("_", " ");
    }

    @Override
    public String getMainPic() {
        return "";
    }

    @Override
    public String getPos() {
        return null;
    }

    public PodTrans getTrans() {
        return this.trans;
    }

    @Override
    public String getTranslations() {
        // This needs setTrans first, because a null trans throws NullPointerException here.
        return this.trans.getTrans();
    }

    public long getWid() {
        return this.wid;
    }

    @Override
    public String getWord() {
        // A stored "a■b" reads as "a b", and a word that was never set throws.
        return this.word.replace("■", " ");
    }

    @Override
    public long getWordId() {
        return this.wid;
    }

    /**
     * Type 0 when melletia has text, 1 when it is null or empty.
     */
    @Override
    public int getWordType() {
        // The check goes through getMelletia rather than the field, so an override of that
        // accessor changes the type too.
        if (!TextUtils.isEmpty(getMelletia())) {
            return 0;
        }
        return 1;
    }

    @Override
    public String getMelletia() {
        return this.melletia;
    }

    public void setBegin(String str) {
        this.begin = str;
    }

    public void setTrans(PodTrans podTrans) {
        this.trans = podTrans;
    }

    public void setWid(long j) {
        this.wid = j;
    }

    @Override
    public void setWord(String str) {
        this.word = str;
    }

    @Override
    public void setMelletia(String str) {
        this.melletia = str;
    }
}
