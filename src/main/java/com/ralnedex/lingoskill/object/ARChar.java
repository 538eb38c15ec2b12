package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "ARChar".
 */
public class ARChar {
    private long CharId;
    private String Character;
    private String CharType;
    private String Luoma;
    private String CharPath;

    public ARChar() {
    }

    public ARChar(long CharId, String Character, String CharType, String Luoma, String CharPath) {
        this.CharId = CharId;
        this.Character = Character;
        this.CharType = CharType;
        this.Luoma = Luoma;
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


    // Not a column of the ARChar table: the audio file name is set by the code that builds the
    // char (tests use "" for separators).
    private String audioName;

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }
}
