package com.ralnedex.lingoskill.object;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Entity mapped to table "KOCharMelletia".
 */
public class KOCharMelletia implements MultiItemEntity {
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

    /**
     * KOYinTuAdapter's row type, by the rule of the kana chart's YinTu: a row with an ID is a
     * character cell (0), one without is a header (1).
     */
    @Override
    public int getItemType() {
        return ID > 0 ? 0 : 1;
    }
}
