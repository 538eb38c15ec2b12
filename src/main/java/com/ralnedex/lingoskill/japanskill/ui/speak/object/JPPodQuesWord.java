/*
 * Wraps a word entry's three strings and cleans two of them for display: the word swaps each ■ for
 * a space, and the romanization picks one of two #-separated forms by an env setting.
 */
package com.ralnedex.lingoskill.japanskill.ui.speak.object;

import com.ralnedex.lingoskill.LingoSkillApplication;

import app.model.entry.WordInfo;

public class JPPodQuesWord extends WordInfo {
    private String word;
    private String melletia;
    private String luoma;

    @Override
    public String getWord() {
        return word.replace("■", " ");
    }

    @Override
    public String getMelletia() {
        return melletia;
    }

    @Override
    public String getLuoma() {
        // With "a#b" and jsLuomaDisplay 0 this yields "b", with any other value "a"; a value
        // without # passes whole, then each _ becomes a space.
        String luo = luoma.split("#").length > 1 ? LingoSkillApplication.getEnv().jsLuomaDisplay == 0 ? luoma.split("#")[1] : luoma.split("#")[0] : luoma;
        return luo.replace("_", " ");
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setMelletia(String melletia) {
        this.melletia = melletia;
    }

    public void setLuoma(String luoma) {
        this.luoma = luoma;
    }

}
