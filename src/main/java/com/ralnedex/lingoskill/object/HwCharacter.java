/*
 * Plain data holder for one HwCharacter row, with a primitive CharId key and two nullable strings
 * and no checks on any value. HwCharacterDao reads it from cursors and binds it into statements.
 */
package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "HwCharacter".
 */
public class HwCharacter {
    private long CharId;
    private String Character;
    private String CharPath;

    public HwCharacter() {
    }

    /**
     * Argument order matches columns 0 to 2 as HwCharacterDao.readEntity passes them.
     */
    public HwCharacter(long CharId, String Character, String CharPath) {
        this.CharId = CharId;
        this.Character = Character;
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

    public String getCharPath() {
        return CharPath;
    }

    public void setCharPath(String CharPath) {
        this.CharPath = CharPath;
    }

}
