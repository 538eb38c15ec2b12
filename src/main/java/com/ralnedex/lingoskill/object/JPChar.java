/*
 * Plain data holder for one JPChar row, plus two derived views of Character that swap the kana
 * script. getPing maps katakana to hiragana and getPian maps hiragana to katakana, both through
 * shiftKana.
 */
package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "JPChar".
 */
public class JPChar {
    private long CharId;
    private String Character;
    private String CharType;
    private String LuoMa;
    private String CharPath;

    public JPChar() {
    }

    public JPChar(long CharId, String Character, String CharType, String LuoMa, String CharPath) {
        this.CharId = CharId;
        this.Character = Character;
        this.CharType = CharType;
        this.LuoMa = LuoMa;
        this.CharPath = CharPath;
    }

    public long getCharId() {
        return CharId;
    }

    public void setCharId(long CharId) {
        this.CharId = CharId;
    }

    public String getCharacter() {
        return Character;
    }

    public void setCharacter(String Character) {
        this.Character = Character;
    }

    public String getCharType() {
        return CharType;
    }

    public void setCharType(String CharType) {
        this.CharType = CharType;
    }

    public String getLuoMa() {
        return LuoMa;
    }

    public void setLuoMa(String LuoMa) {
        this.LuoMa = LuoMa;
    }

    public String getCharPath() {
        return CharPath;
    }

    public void setCharPath(String CharPath) {
        this.CharPath = CharPath;
    }

    /** The hiragana (平假名) form of Character; the table keeps one kana per row. */
    public String getPing() {
        // The range stops at U+30F6, so katakana past it, such as the long-vowel mark ー, is kept
        // unchanged.
        return shiftKana(Character, 0x30A1, 0x30F6, -0x60);
    }

    /** The katakana (片假名) form of Character. */
    public String getPian() {
        return shiftKana(Character, 0x3041, 0x3096, 0x60);
    }

    /**
     * Shifts each char inside the inclusive range from..to by offset and copies every other char
     * unchanged; for example katakana ア (U+30A2) minus 0x60 gives hiragana あ (U+3042). Null text
     * gives null.
     */
    private static String shiftKana(String text, int from, int to, int offset) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c >= from && c <= to ? (char) (c + offset) : c);
        }
        return sb.toString();
    }

}
