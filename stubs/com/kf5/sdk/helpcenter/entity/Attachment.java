package com.kf5.sdk.helpcenter.entity;

/** Stands in for the KF5 support SDK's uploaded file: token names it in a ticket's "uploads". */
public class Attachment {
    private String token;
    private String name;
    private String url;
    private String content_url;

    public String getToken() { return token; }

    public String getName() { return name; }

    public String getUrl() { return url; }

    /** Where the file can be fetched (or a local path before upload). */
    public String getContent_url() { return content_url != null ? content_url : url; }
}
