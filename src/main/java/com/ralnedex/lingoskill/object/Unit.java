/*
 * Holds one row of the Unit table plus two fields, type and unitList, that UnitDao neither stores
 * nor reads. A Unit can be passed through an Android Parcel. Only the seven table fields are
 * written and read back, in one fixed order shared by writeToParcel and CREATOR.
 */
package com.ralnedex.lingoskill.object;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Entity mapped to table "Unit".
 */
public class Unit implements Parcelable {
    private long UnitId;
    private String UnitName;
    private String Description;
    private String LessonList;
    private int SortIndex;
    private int LevelId;
    private String IconResSuffix;
    /**
     * type and unitList are not table columns and are not parceled. A Unit built by UnitDao or by
     * CREATOR therefore starts with type 0 and unitList null until a setter is called.
     */
    private int type;
    private List<Long> unitList;

    public Unit() {
    }

    /**
     * Parameter order matches the column order UnitDao.readEntity reads and the order
     * createFromParcel reads from the parcel.
     */
    public Unit(long UnitId, String UnitName, String Description, String LessonList, int SortIndex, int LevelId, String IconResSuffix) {
        this.UnitId = UnitId;
        this.UnitName = UnitName;
        this.Description = Description;
        this.LessonList = LessonList;
        this.SortIndex = SortIndex;
        this.LevelId = LevelId;
        this.IconResSuffix = IconResSuffix;
    }

    public long getUnitId() {
        return UnitId;
    }

    public void setUnitId(long UnitId) {
        this.UnitId = UnitId;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String UnitName) {
        this.UnitName = UnitName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getLessonList() {
        return LessonList;
    }

    public void setLessonList(String LessonList) {
        this.LessonList = LessonList;
    }

    public int getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(int SortIndex) {
        this.SortIndex = SortIndex;
    }

    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int LevelId) {
        this.LevelId = LevelId;
    }

    public String getIconResSuffix() {
        return IconResSuffix;
    }

    public void setIconResSuffix(String IconResSuffix) {
        this.IconResSuffix = IconResSuffix;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Long> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<Long> unitList) {
        this.unitList = unitList;
    }


    public static final Parcelable.Creator<Unit> CREATOR = new Parcelable.Creator<Unit>() {
        @Override
        public Unit createFromParcel(Parcel in) {
            // Reads in exactly the order writeToParcel writes: a long, three strings, two ints,
            // then a string. A change on one side must be mirrored on the other, or values land in
            // the wrong fields.
            return new Unit(in.readLong(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public Unit[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Unit[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in CREATOR; type and unitList are left out.
        dest.writeLong(UnitId);
        dest.writeString(UnitName);
        dest.writeString(Description);
        dest.writeString(LessonList);
        dest.writeInt(SortIndex);
        dest.writeInt(LevelId);
        dest.writeString(IconResSuffix);
    }
}
