/*
 * Holds one TravelPhrase row and splits its slash-separated Foreign, Zhuyin and Luoma text into a
 * list of Word objects. getTranslation returns the Chinese column. getPhraseLuoma returns the
 * Luoma column, or "" when it is null.
 */
package com.ralnedex.lingoskill.object;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "TravelPhrase".
 */
public class TravelPhrase {
    private long ID;
    private long CID;
    private String Chinese;
    private String Foreign;
    private String Luoma;
    private String Zhuyin;
    private String SoundFile;

    public TravelPhrase() {
    }

    public TravelPhrase(long ID, long CID, String Chinese, String Foreign, String Luoma, String Zhuyin, String SoundFile) {
        this.ID = ID;
        this.CID = CID;
        this.Chinese = Chinese;
        this.Foreign = Foreign;
        this.Luoma = Luoma;
        this.Zhuyin = Zhuyin;
        this.SoundFile = SoundFile;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getCID() {
        return CID;
    }

    public void setCID(long CID) {
        this.CID = CID;
    }

    public String getChinese() {
        return Chinese;
    }

    public void setChinese(String Chinese) {
        this.Chinese = Chinese;
    }

    public String getForeign() {
        return Foreign;
    }

    public void setForeign(String Foreign) {
        this.Foreign = Foreign;
    }

    public String getLuoma() {
        return Luoma;
    }

    public void setLuoma(String Luoma) {
        this.Luoma = Luoma;
    }

    public String getZhuyin() {
        return Zhuyin;
    }

    public void setZhuyin(String Zhuyin) {
        this.Zhuyin = Zhuyin;
    }

    public String getSoundFile() {
        return SoundFile;
    }

    public void setSoundFile(String SoundFile) {
        this.SoundFile = SoundFile;
    }


    /** The Chinese translation shown above the phrase. */
    public String getTranslation() {
        return Chinese;
    }

    /** The phrase's romanization; words are separated by '/'. */
    public String getPhraseLuoma() {
        return Luoma == null ? "" : Luoma;
    }

    /**
     * The phrase split into words on '/': each word with the part of Zhuyin (its reading, as melletia) and
     * Luoma at the same place.
     */
    public List<Word> getSentenceWords() {
        List<Word> words = new ArrayList<>();
        // A null Foreign gives an empty list. An empty Foreign gives one Word with empty text,
        // since String.split on "" returns a single empty element. Trailing empty parts are
        // dropped, so "a/b/" yields two words.
        if (Foreign == null) return words;
        String[] parts = Foreign.split("/");
        // A missing Zhuyin or Luoma becomes an empty array, so the index checks below fall back
        // word by word.
        String[] readings = Zhuyin == null ? new String[0] : Zhuyin.split("/");
        String[] luomas = Luoma == null ? new String[0] : Luoma.split("/");
        for (int i = 0; i < parts.length; i++) {
            Word w = new Word();
            w.setWordId(i);
            w.setWord(parts[i]);
            // Readings and romanizations are matched to words by position. Foreign "a/b/c" with
            // Zhuyin "x/y" gives melletia x, y and then c, the word's own text, and a null Luoma
            // gives every word "". Each word's id is its index, and its Zhuyin copies its
            // melletia.
            w.setMelletia(i < readings.length ? readings[i] : parts[i]);
            w.setLuoma(i < luomas.length ? luomas[i] : "");
            w.setZhuyin(w.getMelletia());
            w.setTranslations("");
            words.add(w);
        }
        return words;
    }
}
