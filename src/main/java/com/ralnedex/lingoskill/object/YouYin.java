/*
 * Holds one chart entry with an id and the Ping, Pian and LuoMa strings, served through the
 * BaseYintuIntel accessors; the id sets the item type and a global setting picks which half of
 * LuoMa is returned.
 */
package com.ralnedex.lingoskill.object;

import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.japanskill.learn.object.BaseYintuIntel;

public class YouYin extends BaseYintuIntel {
    public long id;
    public String Ping;
    public String Pian;
    // Two romanizations joined by '#'; which one is shown depends on the app's display setting
    public String LuoMa;

    public YouYin(long id, String ping, String pian, String luoMa) {
        this.id = id;
        Ping = ping;
        Pian = pian;
        LuoMa = luoMa;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // A positive id gives type 0, and zero or a negative id gives type 1: id 5 gives 0, id 0
        // gives 1.
        if (getId() > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String getLuoMa() {
        // LuoMa needs a '#' here. Setting 0 returns the part after it and any other value returns
        // the part before, so "a#b" gives "b" under 0.
        if (LingoSkillApplication.getSettings().jsLuomaDisplay == 0) {
            return LuoMa.split("#")[1];
        } else {
            return LuoMa.split("#")[0];
        }
    }

    @Override
    public String getPian() {
        return Pian;
    }

    @Override
    public String getPing() {
        return Ping;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLuoMa(String luoMa) {
        LuoMa = luoMa;
    }

    public void setPian(String pian) {
        Pian = pian;
    }

    public void setPing(String ping) {
        Ping = ping;
    }

    /**
     * Fields stay at their defaults: id 0, which gives item type 1, and null strings.
     */
    public YouYin() {}
}
