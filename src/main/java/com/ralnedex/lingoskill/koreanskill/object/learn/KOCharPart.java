/*
 * Plain holder for one part of a character: its own id, the owning character's id, its index
 * within that character, and a path and a direction string. Fields are public and each has a
 * getter and a setter that store values as given, with no checks.
 */
package com.ralnedex.lingoskill.koreanskill.object.learn;

public class KOCharPart {

    public long PartId;
    public long CharId;
    public int PartIndex;
    public String PartPath;
    public String PartDirection;

    public KOCharPart(long PartId, long CharId, int PartIndex, String PartPath, String PartDirection) {
        this.PartId = PartId;
        this.CharId = CharId;
        this.PartIndex = PartIndex;
        this.PartPath = PartPath;
        this.PartDirection = PartDirection;
    }

    public long getCharId() {
        return this.CharId;
    }

    public String getPartDirection() {
        return this.PartDirection;
    }

    public long getPartId() {
        return this.PartId;
    }

    public int getPartIndex() {
        return this.PartIndex;
    }

    public String getPartPath() {
        return this.PartPath;
    }

    public void setCharId(long CharId2) {
        this.CharId = CharId2;
    }

    public void setPartDirection(String PartDirection2) {
        this.PartDirection = PartDirection2;
    }

    public void setPartId(long PartId2) {
        this.PartId = PartId2;
    }

    public void setPartIndex(int PartIndex2) {
        this.PartIndex = PartIndex2;
    }

    public void setPartPath(String PartPath2) {
        this.PartPath = PartPath2;
    }

    /**
     * This constructor leaves both ids and the index at 0 and both strings null, so callers fill
     * the fields through the setters.
     */
    public KOCharPart() {
    }
}
