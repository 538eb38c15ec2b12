/*
 * Plain data holder for one row of the ARChar table, read and written by ARCharDao; each field
 * maps to the column of the same name, and every field but CharId may be null.
 */
package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "ARChar".
 */
public class ARChar {
    /**
     * Primary key; as a primitive long it is 0, never null, until it is set or filled in from the
     * row id by ARCharDao.updateKeyAfterInsert.
     */
    private long CharId;
    private String Character;
    private String CharType;
    private String Luoma;
    private String CharPath;
    private String Melletia;
    private String AudioName;

    public ARChar() {
    }

    /**
     * Arguments follow the table's column order, which is the order ARCharDao.readEntity passes
     * the cursor values in.
     */
    public ARChar(long CharId, String Character, String CharType, String Luoma, String CharPath, String Melletia, String AudioName) {
        this.CharId = CharId;
        this.Character = Character;
        this.CharType = CharType;
        this.Luoma = Luoma;
        this.CharPath = CharPath;
        this.Melletia = Melletia;
        this.AudioName = AudioName;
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

    public String getLuoma() {
        return Luoma;
    }

    public void setLuoma(String Luoma) {
        this.Luoma = Luoma;
    }

    public String getCharPath() {
        return CharPath;
    }

    public void setCharPath(String CharPath) {
        this.CharPath = CharPath;
    }

    public String getMelletia() {
        return Melletia;
    }

    public void setMelletia(String Melletia) {
        this.Melletia = Melletia;
    }

    public String getAudioName() {
        return AudioName;
    }

    public void setAudioName(String AudioName) {
        this.AudioName = AudioName;
    }

}
