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

}
