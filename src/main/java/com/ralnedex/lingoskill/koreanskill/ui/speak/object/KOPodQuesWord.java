/*
 * Holds a quiz word's romanization, word text and melletia, and cleans the first two for display:
 * romanization may hold two forms joined by '#', picked by a global setting, with underscores
 * shown as spaces.
 */
package com.ralnedex.lingoskill.koreanskill.ui.speak.object;

import com.ralnedex.lingoskill.LingoSkillApplication;

import app.model.entry.WordInfo;

public class KOPodQuesWord extends WordInfo {

    private String luoma;
    private String word;
    private String melletia;

    @Override
    public String getLuoma() {
        // Only the first two '#'-parts matter: with jsLuomaDisplay 0 the second shows, otherwise
        // the first, e.g. "a_b#c_d" gives "c d" for 0.
        if (this.luoma.split("#").length > 1) {
            if (LingoSkillApplication.c().jsLuomaDisplay == 0) {
                return this.luoma.split("#")[1].replace("_", " ");
            } else {
                return this.luoma.split("#")[0].replace("_", " ");
            }
        } else {
            return this.luoma.replace("_", " ");
        }
    }

    @Override
    public String getWord() {
        // Each ■ in the stored word is shown as a space.
        return this.word.replace("■", " ");
    }

    @Override
    public String getMelletia() {
        return this.melletia;
    }

    public void setLuoma(String str) {
        this.luoma = str;
    }

    public void setWord(String str) {
        this.word = str;
    }

    public void setMelletia(String str) {
        this.melletia = str;
    }
}
