package com.ralnedex.lingoskill.ar.ui.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Arabic syllable lesson of the lesson list: its id (also its index in the list), a
 * description, the newline-separated characters it teaches and the name shown for it. It travels
 * between screens as the "extra_object" parcelable.
 */
public class ARSyllableLesson implements Parcelable {
    private int lessonId;
    private String description;
    private String lessonStr;
    private String lessonName = "";

    public ARSyllableLesson(int lessonId, String description, String lessonStr) {
        this.lessonId = lessonId;
        this.description = description;
        this.lessonStr = lessonStr;
    }

    protected ARSyllableLesson(Parcel in) {
        lessonId = in.readInt();
        description = in.readString();
        lessonStr = in.readString();
        lessonName = in.readString();
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getDescription() {
        return description;
    }

    public String getLessonStr() {
        return lessonStr;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lessonId);
        dest.writeString(description);
        dest.writeString(lessonStr);
        dest.writeString(lessonName);
    }

    public static final Creator<ARSyllableLesson> CREATOR = new Creator<ARSyllableLesson>() {
        @Override
        public ARSyllableLesson createFromParcel(Parcel in) {
            return new ARSyllableLesson(in);
        }

        @Override
        public ARSyllableLesson[] newArray(int size) {
            return new ARSyllableLesson[size];
        }
    };
}
