package com.ralnedex.lingoskill.espanskill.ui.speak.object;

import com.ralnedex.lingoskill.LingoSkillApplication;

import app.model.entry.WordInfo;

/**
 * Question-side word: getLuoma and getWord throw if their field was never set, while melletia is
 * returned as stored.
 */
public class ESPodQuesWord extends WordInfo {

    private String luoma;
    private String word;
    private String melletia;


    @Override
    public String getLuoma() {
        // Luoma may hold two variants separated by '#'; the display setting picks one
        String s;
        if (luoma.split("#").length > 1) {
            // Setting 0 picks the second variant and any other value the first, so "a_b#c_d" with
            // 0 gives "c d".
            if (LingoSkillApplication.getSettings().jsLuomaDisplay == 0)
                s = luoma.split("#")[1];
            else
                s = luoma.split("#")[0];
        } else {
            s = luoma;
        }
        return s.replace("_", " ");
    }

    @Override
    public String getWord() {
        // TRUE or FALSE are replaced wherever they occur inside the text, not only as whole words.
        return word.replace("■", " ").replace("TRUE", "✔️").replace("FALSE", "✖️");
    }

    @Override
    public String getMelletia() {
        return this.melletia;
    }

    public void setLuoma(String luoma) {
        this.luoma = luoma;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setMelletia(String melletia) {
        this.melletia = melletia;
    }


}
