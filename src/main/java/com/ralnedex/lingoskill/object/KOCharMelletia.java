package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "KOCharMelletia".
 */
public class KOCharMelletia {
    private long ID;
    private String Character;
    private String Melletia;

    public KOCharMelletia() {
    }

    public KOCharMelletia(long ID, String Character, String Melletia) {
        this.ID = ID;
        this.Character = Character;
        this.Melletia = Melletia;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getCharacter() {
        return Character;
    }

    public void setCharacter(String Character) {
        this.Character = Character;
    }

    public String getMelletia() {
        return Melletia;
    }

    public void setMelletia(String Melletia) {
        this.Melletia = Melletia;
    }

}
