package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "ReviewSp".
 */
public class ReviewSp {
    private String id;
    private String CWSId;
    private int ElemType;
    private long Unit;
    private String Lan;
    private String SRS;
    private String LastStatus;
    private long LastTime;
    private int Version;
    private String wrongtestStatus;
    private int rememberLevelInt;
    private boolean isCheked;

    public ReviewSp() {
    }

    public ReviewSp(String id, String CWSId, int ElemType, long Unit, String Lan, String SRS, String LastStatus, long LastTime, int Version, String wrongtestStatus, int rememberLevelInt) {
        this.id = id;
        this.CWSId = CWSId;
        this.ElemType = ElemType;
        this.Unit = Unit;
        this.Lan = Lan;
        this.SRS = SRS;
        this.LastStatus = LastStatus;
        this.LastTime = LastTime;
        this.Version = Version;
        this.wrongtestStatus = wrongtestStatus;
        this.rememberLevelInt = rememberLevelInt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCWSId() {
        return CWSId;
    }

    public void setCWSId(String CWSId) {
        this.CWSId = CWSId;
    }

    public int getElemType() {
        return ElemType;
    }

    public void setElemType(int ElemType) {
        this.ElemType = ElemType;
    }

    public long getUnit() {
        return Unit;
    }

    public void setUnit(long Unit) {
        this.Unit = Unit;
    }

    public String getLan() {
        return Lan;
    }

    public void setLan(String Lan) {
        this.Lan = Lan;
    }

    public String getSRS() {
        return SRS;
    }

    public void setSRS(String SRS) {
        this.SRS = SRS;
    }

    public String getLastStatus() {
        return LastStatus;
    }

    public void setLastStatus(String LastStatus) {
        this.LastStatus = LastStatus;
    }

    public long getLastTime() {
        return LastTime;
    }

    public void setLastTime(long LastTime) {
        this.LastTime = LastTime;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int Version) {
        this.Version = Version;
    }

    public String getWrongtestStatus() {
        return wrongtestStatus;
    }

    public void setWrongtestStatus(String wrongtestStatus) {
        this.wrongtestStatus = wrongtestStatus;
    }

    public int getRememberLevelInt() {
        return rememberLevelInt;
    }

    public void setRememberLevelInt(int rememberLevelInt) {
        this.rememberLevelInt = rememberLevelInt;
    }

    public boolean getIsCheked() {
        return isCheked;
    }

    public void setIsCheked(boolean isCheked) {
        this.isCheked = isCheked;
    }

}
