package com.kf5.sdk.helpcenter.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Stands in for the KF5 support SDK's help-center list reply: data.list of rows. */
public class HelpCenterCollection {
    @SerializedName(value = "list", alternate = {"categories", "forums", "posts"})
    private List<HelpCenterItem> list;

    public List<HelpCenterItem> getList() { return list; }
}
