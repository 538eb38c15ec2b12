/*
 * Holds one review record: a colon-separated string id, element type, unit, language, SRS and
 * status strings, last time, version, wrong-test status and sort index, plus an isCheked flag.
 * MultiItemEntity lets list adapters pick a row type from ElemType. Parcelable lets the record be
 * written to a Parcel and rebuilt by CREATOR, which reads the fields in exactly the order
 * writeToParcel wrote them. getId and getRememberLevelInt derive values from CWSId and LastStatus
 * without storing anything.
 */
package com.ralnedex.lingoskill.object;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Entity mapped to table "ReviewSp".
 */
public class ReviewSp implements MultiItemEntity, Parcelable {
    private String CWSId;
    private int ElemType;
    private int Unit;
    private int Lan;
    private String SRS;
    private String LastStatus;
    private long LastTime;
    private int Version;
    private String wrongtestStatus;
    private String sortIndex;
    /**
     * Not set by the ten-argument constructor; it survives a parcel round trip only as the final
     * int written and read.
     */
    private boolean isCheked;

    public ReviewSp() {
    }

    /**
     * The parameter order is the order in which CREATOR reads values from the parcel, so
     * reordering parameters breaks unparcelling.
     */
    public ReviewSp(String CWSId, int ElemType, int Unit, int Lan, String SRS, String LastStatus, long LastTime, int Version, String wrongtestStatus, String sortIndex) {
        this.CWSId = CWSId;
        this.ElemType = ElemType;
        this.Unit = Unit;
        this.Lan = Lan;
        this.SRS = SRS;
        this.LastStatus = LastStatus;
        this.LastTime = LastTime;
        this.Version = Version;
        this.wrongtestStatus = wrongtestStatus;
        this.sortIndex = sortIndex;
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

    public int getUnit() {
        return Unit;
    }

    public void setUnit(int Unit) {
        this.Unit = Unit;
    }

    public int getLan() {
        return Lan;
    }

    public void setLan(int Lan) {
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

    public String getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }


    public boolean isCheked() {
        return isCheked;
    }

    public void setCheked(boolean isCheked) {
        this.isCheked = isCheked;
    }

    /** The element's own id: the number after the last ':' of CWSId ("<courseCode>:w:42" gives 42). */
    public long getId() {
        // With no ':' in CWSId, lastIndexOf gives -1 and the whole string is parsed; for "x:s:7"
        // the index is 3 and substring(4) yields 7; a non-numeric tail throws
        // NumberFormatException and a null CWSId throws NullPointerException.
        return Long.parseLong(CWSId.substring(CWSId.lastIndexOf(':') + 1));
    }

    /** -1 after a wrong answer (status A), 1 once remembered (status D), 0 otherwise (B, C, none). */
    public int getRememberLevelInt() {
        // Calling equals on the literal makes a null LastStatus fall through to 0 instead of
        // throwing.
        if ("A".equals(LastStatus)) return -1;
        if ("D".equals(LastStatus)) return 1;
        return 0;
    }

    /** Rows of the review lists are typed by element type (0 word, 1 sentence, 2 character, 3 phrase). */
    @Override
    public int getItemType() {
        return ElemType;
    }

    /** Review lists travel between screens as intent extras. */
    public static final Parcelable.Creator<ReviewSp> CREATOR = new Parcelable.Creator<ReviewSp>() {
        @Override
        public ReviewSp createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads consume the parcel in
            // writeToParcel's order: string, three ints, two strings, long, int, two strings.
            ReviewSp review = new ReviewSp(in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readString(),
                    in.readString(), in.readLong(), in.readInt(), in.readString(), in.readString());
            // Read last because it is written last; any nonzero int means true.
            review.isCheked = in.readInt() != 0;
            return review;
        }

        @Override
        public ReviewSp[] newArray(int size) {
            return new ReviewSp[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CWSId);
        dest.writeInt(ElemType);
        dest.writeInt(Unit);
        dest.writeInt(Lan);
        dest.writeString(SRS);
        dest.writeString(LastStatus);
        dest.writeLong(LastTime);
        dest.writeInt(Version);
        dest.writeString(wrongtestStatus);
        dest.writeString(sortIndex);
        // The boolean is encoded as 1 or 0 to match the int read in createFromParcel.
        dest.writeInt(isCheked ? 1 : 0);
    }
}
