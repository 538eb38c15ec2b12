/*
 * Holds one Sentence row together with sentWords, a list of Word objects that SentenceDao neither
 * reads nor writes, so the caller must set it. genMelletia builds a reading string from the Zhuyin
 * column. Failing that, it uses the word list, and then the sentence text.
 */
package com.ralnedex.lingoskill.object;

import java.util.List;

/**
 * Entity mapped to table "Sentence".
 */
public class Sentence {
    private long SentenceId;
    private String Sentence;
    private String Translations;
    private String WordList;
    private String Luoma;
    private String Zhuyin;
    private List<Word> sentWords;

    public Sentence() {
    }

    public Sentence(long SentenceId, String Sentence, String Translations, String WordList, String Luoma, String Zhuyin) {
        this.SentenceId = SentenceId;
        this.Sentence = Sentence;
        this.Translations = Translations;
        this.WordList = WordList;
        this.Luoma = Luoma;
        this.Zhuyin = Zhuyin;
    }

    public long getSentenceId() {
        return SentenceId;
    }

    public void setSentenceId(long SentenceId) {
        this.SentenceId = SentenceId;
    }

    public String getSentence() {
        return Sentence;
    }

    public void setSentence(String Sentence) {
        this.Sentence = Sentence;
    }

    public String getTranslations() {
        return Translations;
    }

    public void setTranslations(String Translations) {
        this.Translations = Translations;
    }

    public String getWordList() {
        return WordList;
    }

    public void setWordList(String WordList) {
        this.WordList = WordList;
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

    public List<Word> getSentWords() {
        return sentWords;
    }

    public void setSentWords(List<Word> sentWords) {
        this.sentWords = sentWords;
    }


    /**
     * The sentence's reading: its Zhuyin column when set, else its words' melletia (a word's own text when it
     * has none) in word order, else the sentence itself.
     */
    public String genMelletia() {
        if (Zhuyin != null && !Zhuyin.isEmpty()) return Zhuyin;
        // With no Zhuyin and no words, the sentence text is returned, or "" when it is null, so
        // the result is never null.
        if (sentWords == null || sentWords.isEmpty()) return Sentence == null ? "" : Sentence;
        // Words are joined by a space only when the sentence text itself contains one. For
        // example, Sentence "ab cd" with words whose melletia are "p" and null (text "cd") gives
        // "p cd". A sentence without a space joins its words with nothing.
        String sep = Sentence != null && Sentence.contains(" ") ? " " : "";
        StringBuilder sb = new StringBuilder();
        for (Word w : sentWords) {
            if (sb.length() > 0) sb.append(sep);
            sb.append(w.getMelletia() != null && !w.getMelletia().isEmpty() ? w.getMelletia() : w.getWord());
        }
        return sb.toString();
    }
}
