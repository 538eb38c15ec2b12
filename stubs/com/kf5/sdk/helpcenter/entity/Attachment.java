package com.kf5.sdk.helpcenter.entity;

/** Stands in for the KF5 support SDK's uploaded file: token names it in a ticket's "uploads". */
public class Attachment {
    private String token;
    private String name;
    private String url;

    public String getToken() { return token; }

    public String getName() { return name; }

    public String getUrl() { return url; }
}
