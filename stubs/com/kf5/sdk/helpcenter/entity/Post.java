package com.kf5.sdk.helpcenter.entity;

/** Stands in for the KF5 support SDK's article (post) with its body. */
public class Post {
    private int id;
    private String title = "";
    private String content = "";
    private int forum_id;

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public int getForum_id() { return forum_id; }
}
