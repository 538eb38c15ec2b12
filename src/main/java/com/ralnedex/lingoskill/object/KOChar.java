/*
 * Holds one KOChar row: a long id and five text fields. It extends CharInfo and overrides
 * getCharId, getCharacter, getCharPath and getMelletia to return its own fields. getCharType and
 * getLuoma are plain accessors that are not marked as overrides. The no-argument constructor
 * leaves every string null and the id 0 until the setters fill them.
 */
package com.ralnedex.lingoskill.object;

import app.model.entry.CharInfo;

/**
 * Entity mapped to table "KOChar".
 */
public class KOChar extends CharInfo {
    private long CharId;
    private String Character;
    private String CharType;
    private String Luoma;
    private String CharPath;
    private String Melletia;

    public KOChar() {
    }

    public KOChar(long CharId, String Character, String CharType, String Luoma, String CharPath, String Melletia) {
        this.CharId = CharId;
        this.Character = Character;
        this.CharType = CharType;
        this.Luoma = Luoma;
        this.CharPath = CharPath;
        this.Melletia = Melletia;
    }

    /**
     * Returns this object's own stored field in place of whatever CharInfo defines.
     */
    @Override
    public long getCharId() {
        return CharId;
    }

    public void setCharId(long CharId) {
        this.CharId = CharId;
    }

    @Override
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

    @Override
    public String getCharPath() {
        return CharPath;
    }

    public void setCharPath(String CharPath) {
        this.CharPath = CharPath;
    }

    @Override
    public String getMelletia() {
        return Melletia;
    }

    public void setMelletia(String Melletia) {
        this.Melletia = Melletia;
    }

}
