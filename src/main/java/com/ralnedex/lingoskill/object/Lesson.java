/*
 * Holds one lesson row's twelve values and carries them between Android components as a
 * Parcelable, whose write and read sides must list the fields in the same order. loadFullObject
 * fetches a lesson by id through the LessonDao obtained from DatabaseManager. Field order also
 * matches the constructor and LessonDao's column ordinals 0 to 11, so all three must change
 * together.
 */
package com.ralnedex.lingoskill.object;

import android.os.Parcel;
import android.os.Parcelable;
import app.achievement.DatabaseManager;

/**
 * Entity mapped to table "Lesson".
 */
public class Lesson implements Parcelable {
    /**
     * Primary key; LessonDao.updateKeyAfterInsert overwrites it with the SQLite row id after an
     * insert.
     */
    private long LessonId;
    private String LessonName;
    private String Description;
    private String WordList;
    private String SentenceList;
    /**
     * Primitive, so an unset value is written as 0; its table column is INTEGER NOT NULL.
     */
    private int SortIndex;
    private long UnitId;
    private long LevelId;
    private String WdWordList;
    private String StSentList;
    private String RepeatRegex;
    private String LastRegex;

    /**
     * Leaves every field at its Java default: 0 for the numbers, null for the strings.
     */
    public Lesson() {
    }

    /**
     * Argument order is the order createFromParcel reads and LessonDao.readEntity passes cursor
     * columns. Reordering parameters breaks both without a compile error wherever neighbouring
     * types match.
     */
    public Lesson(long LessonId, String LessonName, String Description, String WordList, String SentenceList, int SortIndex, long UnitId, long LevelId, String WdWordList, String StSentList, String RepeatRegex, String LastRegex) {
        this.LessonId = LessonId;
        this.LessonName = LessonName;
        this.Description = Description;
        this.WordList = WordList;
        this.SentenceList = SentenceList;
        this.SortIndex = SortIndex;
        this.UnitId = UnitId;
        this.LevelId = LevelId;
        this.WdWordList = WdWordList;
        this.StSentList = StSentList;
        this.RepeatRegex = RepeatRegex;
        this.LastRegex = LastRegex;
    }

    public long getLessonId() {
        return LessonId;
    }

    public void setLessonId(long LessonId) {
        this.LessonId = LessonId;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String LessonName) {
        this.LessonName = LessonName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getWordList() {
        return WordList;
    }

    public void setWordList(String WordList) {
        this.WordList = WordList;
    }

    public String getSentenceList() {
        return SentenceList;
    }

    public void setSentenceList(String SentenceList) {
        this.SentenceList = SentenceList;
    }

    public int getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(int SortIndex) {
        this.SortIndex = SortIndex;
    }

    public long getUnitId() {
        return UnitId;
    }

    public void setUnitId(long UnitId) {
        this.UnitId = UnitId;
    }

    public long getLevelId() {
        return LevelId;
    }

    public void setLevelId(long LevelId) {
        this.LevelId = LevelId;
    }

    public String getWdWordList() {
        return WdWordList;
    }

    public void setWdWordList(String WdWordList) {
        this.WdWordList = WdWordList;
    }

    public String getStSentList() {
        return StSentList;
    }

    public void setStSentList(String StSentList) {
        this.StSentList = StSentList;
    }

    public String getRepeatRegex() {
        return RepeatRegex;
    }

    public void setRepeatRegex(String RepeatRegex) {
        this.RepeatRegex = RepeatRegex;
    }

    public String getLastRegex() {
        return LastRegex;
    }

    public void setLastRegex(String LastRegex) {
        this.LastRegex = LastRegex;
    }


    /**
     * Loads by primary key, not by SortIndex or UnitId, and fetches the DAO from the
     * DatabaseManager singleton on each call.
     */
    public static Lesson loadFullObject(long lessonId) {
        return DatabaseManager.Companion.getInstance().getLessonDao().load(lessonId);
    }

    public static final Parcelable.Creator<Lesson> CREATOR = new Parcelable.Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads consume the parcel in exactly
            // the order writeToParcel wrote: a long, four strings, an int, two longs, then four
            // strings. Adding a field means changing this line, writeToParcel and the constructor
            // together.
            return new Lesson(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readLong(), in.readLong(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries no field names, so this write order is the whole contract with
        // createFromParcel.
        dest.writeLong(LessonId);
        dest.writeString(LessonName);
        dest.writeString(Description);
        dest.writeString(WordList);
        dest.writeString(SentenceList);
        dest.writeInt(SortIndex);
        dest.writeLong(UnitId);
        dest.writeLong(LevelId);
        dest.writeString(WdWordList);
        dest.writeString(StSentList);
        dest.writeString(RepeatRegex);
        dest.writeString(LastRegex);
    }
}
