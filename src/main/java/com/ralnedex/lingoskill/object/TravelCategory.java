/*
 * Holds one TravelCategory row and implements Parcelable so it can travel through an Android
 * Parcel. writeToParcel writes CategoryId, CategoryName, ENGLISH and Pic in that order. CREATOR
 * reads them back in the same order and passes them to the all-fields constructor.
 */
package com.ralnedex.lingoskill.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table "TravelCategory".
 */
public class TravelCategory implements Parcelable {
    private long CategoryId;
    private String CategoryName;
    private String ENGLISH;
    private String Pic;

    public TravelCategory() {
    }

    public TravelCategory(long CategoryId, String CategoryName, String ENGLISH, String Pic) {
        this.CategoryId = CategoryId;
        this.CategoryName = CategoryName;
        this.ENGLISH = ENGLISH;
        this.Pic = Pic;
    }

    public long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(long CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getENGLISH() {
        return ENGLISH;
    }

    public void setENGLISH(String ENGLISH) {
        this.ENGLISH = ENGLISH;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }


    public static final Parcelable.Creator<TravelCategory> CREATOR = new Parcelable.Creator<TravelCategory>() {
        @Override
        public TravelCategory createFromParcel(Parcel in) {
            // The read order, a long then three strings, must match writeToParcel exactly.
            // Swapping two writes would swap the fields on the receiving side without any error.
            return new TravelCategory(in.readLong(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public TravelCategory[] newArray(int size) {
            return new TravelCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and come back as null from readString.
        dest.writeLong(CategoryId);
        dest.writeString(CategoryName);
        dest.writeString(ENGLISH);
        dest.writeString(Pic);
    }
}
