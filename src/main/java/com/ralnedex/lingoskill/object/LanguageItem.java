/*
 * A selectable language and level entry that can be passed between Android components as a
 * Parcelable and shown as list item type 1. The two-value constructor derives the id as
 * keyLanguage, a dash, then studyLevel, so language 3 at level 2 gives "3-2". Equality depends
 * only on that id.
 */
package com.ralnedex.lingoskill.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LanguageItem implements Parcelable, MultiItemEntity {

    private String id;
    private int keyLanguage;
    private String name;
    /**
     * Level 1 and an empty description are the defaults for the no-argument and Parcel
     * constructors, because field initializers run before each constructor body.
     */
    private int studyLevel = 1;
    private String description = "";

    public LanguageItem() {
    }

    public LanguageItem(int keyLanguage, String name, int studyLevel) {
        this.keyLanguage = keyLanguage;
        this.name = name;
        this.studyLevel = studyLevel;
        id = keyLanguage + "-" + studyLevel;
    }

    /**
     * The id is used as given here and is not derived from language and level.
     */
    public LanguageItem(String id, int keyLanguage, String name, int studyLevel) {
        this.id = id;
        this.keyLanguage = keyLanguage;
        this.name = name;
        this.studyLevel = studyLevel;
    }

    /**
     * Items with the same id are equal even if their name, level or description differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LanguageItem) {
            return getId().equals(((LanguageItem) obj).getId());
        }
        return false;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getKeyLanguage() {
        return keyLanguage;
    }

    public String getName() {
        return name;
    }

    public int getStudyLevel() {
        return studyLevel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyLanguage(int keyLanguage) {
        this.keyLanguage = keyLanguage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudyLevel(int studyLevel) {
        this.studyLevel = studyLevel;
    }

    /**
     * Type 1 is the same value as LanguageExpandableItem2.TYPE_ITEM.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor. Description is not
        // written, so a copy read back has an empty description.
        dest.writeString(this.id);
        dest.writeInt(this.keyLanguage);
        dest.writeString(this.name);
        dest.writeInt(this.studyLevel);
    }


    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    public LanguageItem(Parcel in) {
        this.id = in.readString();
        this.keyLanguage = in.readInt();
        this.name = in.readString();
        this.studyLevel = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild LanguageItem instances from a Parcel.
     */
    public static final Creator<LanguageItem> CREATOR = new Creator<LanguageItem>() {
        @Override
        public LanguageItem createFromParcel(Parcel source) {
            return new LanguageItem(source);
        }

        @Override
        public LanguageItem[] newArray(int size) {
            return new LanguageItem[size];
        }
    };
}
