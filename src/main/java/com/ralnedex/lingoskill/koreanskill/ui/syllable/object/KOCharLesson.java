/*
 * A lesson record with id, title, subtitle and character indices that can be written to and
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor must use the same field order,
 * id, title, subtitle, charIndices, or the fields read back shifted.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.object;

import android.os.Parcel;
import android.os.Parcelable;

public class KOCharLesson implements Parcelable {
    public static final Creator<KOCharLesson> CREATOR = new Creator<KOCharLesson>() {
        @Override
        public KOCharLesson createFromParcel(Parcel in) {
            return new KOCharLesson(in);
        }

        @Override
        public KOCharLesson[] newArray(int size) {
            return new KOCharLesson[size];
        }
    };
    public int[] charIndices;
    public int id;
    public String subtitle;
    public String title;

    public KOCharLesson() {
    }

    /**
     * This constructor leaves title null. It is only set by direct assignment or read from a
     * Parcel.
     */
    public KOCharLesson(int id, String subtitle, int[] charIndices) {
        this.id = id;
        this.subtitle = subtitle;
        this.charIndices = charIndices;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // writeIntArray stores the length first, and a null array comes back as null from
        // createIntArray.
        dest.writeIntArray(this.charIndices);
    }

    public KOCharLesson(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.charIndices = in.createIntArray();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
