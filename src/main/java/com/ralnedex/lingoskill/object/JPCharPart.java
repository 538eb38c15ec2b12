/*
 * Mutable holder for one part record: its own long PartId, a long CharId, an int PartIndex and two
 * text fields. Use the no-argument constructor when fields are filled through setters. The full
 * constructor takes the values in declaration order.
 */
package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "JPCharPart".
 */
public class JPCharPart {
    private long PartId;
    private long CharId;
    private int PartIndex;
    private String PartPath;
    private String PartDirection;

    public JPCharPart() {
    }

    /**
     * Every value is passed in, and the string arguments are stored as given, including null.
     */
    public JPCharPart(long PartId, long CharId, int PartIndex, String PartPath, String PartDirection) {
        this.PartId = PartId;
        this.CharId = CharId;
        this.PartIndex = PartIndex;
        this.PartPath = PartPath;
        this.PartDirection = PartDirection;
    }

    public long getPartId() {
        return PartId;
    }

    public void setPartId(long PartId) {
        this.PartId = PartId;
    }

    public long getCharId() {
        return CharId;
    }

    public void setCharId(long CharId) {
        this.CharId = CharId;
    }

    public int getPartIndex() {
        return PartIndex;
    }

    public void setPartIndex(int PartIndex) {
        this.PartIndex = PartIndex;
    }

    public String getPartPath() {
        return PartPath;
    }

    public void setPartPath(String PartPath) {
        this.PartPath = PartPath;
    }

    public String getPartDirection() {
        return PartDirection;
    }

    public void setPartDirection(String PartDirection) {
        this.PartDirection = PartDirection;
    }

}
