package com.kf5.sdk.im.entity;

/** Stands in for the KF5 support SDK's customer-service agent of a chat. */
public class Agent {
    private int id;
    private String name;
    private String photo;

    public int getId() { return id; }

    public String getName() { return name; }

    public String getPhoto() { return photo; }
}
