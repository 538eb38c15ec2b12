package com.kf5.sdk.helpcenter.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the KF5 support SDK's help-center row (category, forum or post), not served by any
 * registry. forum_id is the forum a post belongs to, -1 for categories and forums; subItems is
 * filled by the app (a forum's posts).
 */
public class HelpCenterItem {
    private int id;
    private String title = "";
    private int forum_id = -1;
    private String content;
    private transient List<HelpCenterItem> subItems = new ArrayList<>();

    public HelpCenterItem() {}

    public HelpCenterItem(int id, String title, int forumId) {
        this.id = id;
        this.title = title;
        this.forum_id = forumId;
    }

    public int getId() { return id; }

    public String getTitle() { return title == null ? "" : title; }

    public int getForum_id() { return forum_id; }

    public String getContent() { return content; }

    public List<HelpCenterItem> getSubItems() {
        if (subItems == null) subItems = new ArrayList<>();
        return subItems;
    }

    public void setSubItems(List<HelpCenterItem> subItems) { this.subItems = subItems; }
}
