/*
 * Holds a mode, a timestamp, a position index and two lists of word ids and answer indexes, and
 * passes them between Android components as a Parcelable. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them. toString renders the same fields as JSON.
 */
package com.ralnedex.lingoskill.ui.learn.bl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class TestModel implements Parcelable{

    public int mode;
    public long timestamp;
    public int index;
    public List<Long> wordIds;
    public List<Integer> answerIndexes;

    @Override
    public String toString() {
        try {
            // HTML escaping is disabled so characters such as < or = stay literal in the JSON; any
            // failure is printed and null is returned.
            Gson gs = new GsonBuilder().disableHtmlEscaping().create();
            String js = gs.toJson(this);
            return js;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Leaves both lists null until the caller assigns them.
     */
    public TestModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mode);
        parcel.writeLong(this.timestamp);
        parcel.writeInt(this.index);
        // A null list is written as a marker, so it is read back as an empty list rather than
        // null.
        parcel.writeList(this.wordIds);
        parcel.writeList(this.answerIndexes);
    }

    public static final Creator<TestModel> CREATOR = new Creator<TestModel>() {
        @Override
        public TestModel createFromParcel(Parcel parcel) {
            return new TestModel(parcel);
        }

        @Override
        public TestModel[]  newArray(int size) {
            return new TestModel[size];
        }
    };


    public TestModel(Parcel in) {
        this.mode = in.readInt();
        this.timestamp = in.readLong();
        this.index = in.readInt();
        // readList appends into an existing list, so the lists are created first; the class
        // loaders let the boxed values be unmarshalled.
        this.wordIds = new ArrayList();
        in.readList(this.wordIds, Long.class.getClassLoader());
        this.answerIndexes = new ArrayList();
        in.readList(this.answerIndexes, Integer.class.getClassLoader());
    }
}
