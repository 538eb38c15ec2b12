package com.kf5.sdk.im.entity;

/** Stands in for the KF5 support SDK's chat message (sender, text, time). */
public class IMMessage {
    private String from;
    private String content;
    private long created;

    public String getFrom() { return from; }

    public String getContent() { return content; }

    public long getCreated() { return created; }
}
