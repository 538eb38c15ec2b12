/*
 * Holds one part record as a mutable object, with its own id, the id of the character it belongs
 * to, a position, a path string and a direction string, each read and written through plain
 * getters and setters.
 */
package com.ralnedex.lingoskill.object;

public class KOCharPart {
    private long PartId;
    private long CharId;
    private int PartIndex;
    private String PartPath;
    private String PartDirection;

    /**
     * Sets all five fields at once without checks, so null strings and any index value are stored
     * as given.
     */
    public KOCharPart(long partId, long charId, int partIndex, String partPath, String partDirection) {
        PartId = partId;
        CharId = charId;
        PartIndex = partIndex;
        PartPath = partPath;
        PartDirection = partDirection;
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

    public void setCharId(long charId) {
        this.CharId = charId;
    }

    public void setPartDirection(String partDirection) {
        this.PartDirection = partDirection;
    }

    public void setPartId(long partId) {
        this.PartId = partId;
    }

    public void setPartIndex(int partIndex) {
        this.PartIndex = partIndex;
    }

    public void setPartPath(String partPath) {
        this.PartPath = partPath;
    }

    /**
     * Leaves both ids and the index at zero and both strings null until the setters fill them.
     */
    public KOCharPart() {}
}
