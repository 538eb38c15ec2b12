/*
 * Holds one row of the "Level" table, its id, name and UnitList as raw text, mapped to columns by
 * LevelDao.
 */
package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "Level".
 */
public class Level {
    private long LevelId;
    private String LevelName;
    private String UnitList;

    public Level() {
    }

    /**
     * Parameter order matches LevelDao's column ordinals 0, 1 and 2.
     */
    public Level(long LevelId, String LevelName, String UnitList) {
        this.LevelId = LevelId;
        this.LevelName = LevelName;
        this.UnitList = UnitList;
    }

    public long getLevelId() {
        return LevelId;
    }

    public void setLevelId(long LevelId) {
        this.LevelId = LevelId;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String LevelName) {
        this.LevelName = LevelName;
    }

    public String getUnitList() {
        return UnitList;
    }

    public void setUnitList(String UnitList) {
        this.UnitList = UnitList;
    }

}
