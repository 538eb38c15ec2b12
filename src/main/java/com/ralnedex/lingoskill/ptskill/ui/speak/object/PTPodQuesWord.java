/*
 * Question option word whose getters reformat the raw stored text for display; getWord turns ■
 * into a space and TRUE/FALSE into check and cross marks.
 */
package com.ralnedex.lingoskill.ptskill.ui.speak.object;

import com.ralnedex.lingoskill.LingoSkillApplication;

import app.model.entry.WordInfo;

public class PTPodQuesWord extends WordInfo {
    private String luoma;
    private String word;
    private String melletia;

    @Override
    public String getLuoma() {
        // With two or more '#' parts, a non-zero jsLuomaDisplay picks part 0 and zero picks part
        // 1, so "ab#cd" gives "ab" or "cd"; "ab#" splits to one part and stays whole.
        String luoma = this.luoma.split("#").length > 1 ?
                LingoSkillApplication.getConfig().jsLuomaDisplay != 0 ?
                        this.luoma.split("#")[0] : this.luoma.split("#")[1] : this.luoma;
        return luoma.replace("_", " ");
    }

    public void setLuoma(String luoma) {
        this.luoma = luoma;
    }

    @Override
    public String getWord() {
        return word.replace("■", " ")
                .replace("TRUE", "✔️")
                .replace("FALSE", "✖️");
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String getMelletia() {
        return melletia;
    }

    public void setMelletia(String melletia) {
        this.melletia = melletia;
    }
}
