/*
 * Holds one row of the Word table, read and written by WordDao. WordId is the primary key and
 * WordType is a primitive int kept in a NOT NULL column. The eight string fields may be null,
 * which WordDao stores as SQL NULL.
 */
package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "Word".
 */
public class Word {
    /**
     * Primary key; after an insert, WordDao.updateKeyAfterInsert overwrites it with the rowid
     * SQLite assigned.
     */
    private long WordId;
    /**
     * Inside this class, the simple name Word used as an expression refers to this field or the
     * constructor parameter; used as a type, it still means the class.
     */
    private String Word;
    /**
     * Primitive, so a Word created with the no-argument constructor has WordType 0.
     */
    private int WordType;
    private String Translations;
    private String Luoma;
    private String Zhuyin;
    private String Explanation;
    private String MainPic;
    private String Pos;
    private String Melletia;

    public Word() {
    }

    /**
     * Parameter order matches the cursor positions 0 to 9 that WordDao.readEntity passes in.
     */
    public Word(long WordId, String Word, int WordType, String Translations, String Luoma, String Zhuyin, String Explanation, String MainPic, String Pos, String Melletia) {
        this.WordId = WordId;
        this.Word = Word;
        this.WordType = WordType;
        this.Translations = Translations;
        this.Luoma = Luoma;
        this.Zhuyin = Zhuyin;
        this.Explanation = Explanation;
        this.MainPic = MainPic;
        this.Pos = Pos;
        this.Melletia = Melletia;
    }

    public long getWordId() {
        return WordId;
    }

    public void setWordId(long WordId) {
        this.WordId = WordId;
    }

    public String getWord() {
        return Word;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }

    public int getWordType() {
        return WordType;
    }

    public void setWordType(int WordType) {
        this.WordType = WordType;
    }

    public String getTranslations() {
        return Translations;
    }

    public void setTranslations(String Translations) {
        this.Translations = Translations;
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

    public String getExplanation() {
        return Explanation;
    }

    public void setExplanation(String Explanation) {
        this.Explanation = Explanation;
    }

    public String getMainPic() {
        return MainPic;
    }

    public void setMainPic(String MainPic) {
        this.MainPic = MainPic;
    }

    public String getPos() {
        return Pos;
    }

    public void setPos(String Pos) {
        this.Pos = Pos;
    }

    public String getMelletia() {
        return Melletia;
    }

    public void setMelletia(String Melletia) {
        this.Melletia = Melletia;
    }

}
