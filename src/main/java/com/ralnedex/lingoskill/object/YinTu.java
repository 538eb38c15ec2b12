/*
 * Holds one row of the YinTu table. Its getters override BaseYintuIntel, so code typed against
 * that base class reads these fields. getItemType derives its result from the id alone.
 */
package com.ralnedex.lingoskill.object;

import com.ralnedex.lingoskill.japanskill.learn.object.BaseYintuIntel;

/**
 * Entity mapped to table "YinTu".
 */
public class YinTu extends BaseYintuIntel {
    /**
     * Primary key; YinTuDao maps it to the column named Id.
     */
    private long id;
    private String Ping;
    private String Pian;
    private String LuoMa;

    public YinTu() {
    }

    public YinTu(long id, String Ping, String Pian, String LuoMa) {
        this.id = id;
        this.Ping = Ping;
        this.Pian = Pian;
        this.LuoMa = LuoMa;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getPing() {
        return Ping;
    }

    public void setPing(String Ping) {
        this.Ping = Ping;
    }

    @Override
    public String getPian() {
        return Pian;
    }

    public void setPian(String Pian) {
        this.Pian = Pian;
    }

    @Override
    public String getLuoMa() {
        return LuoMa;
    }

    public void setLuoMa(String LuoMa) {
        this.LuoMa = LuoMa;
    }


    @Override
    public int getItemType() {
        // Any id of 1 or more gives 0, and an id of 0 or below gives 1. For example, id 12 gives
        // 0, and a new YinTu() with the default id 0 gives 1.
        return getId() > 0 ? 0 : 1;
    }
}
