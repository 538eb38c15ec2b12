package com.kf5.sdk.ticket.entity;

/**
 * Stands in for the KF5 support SDK's ticket (a "request" of the signed-in user). status: 0 new,
 * 1 open, 2 pending, 3 solved, 4 closed.
 */
public class Requester {
    private int id;
    private String title = "";
    private String description = "";
    private int status;
    private String created_at = "";
    private long last_comment_id;

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public int getStatus() { return status; }

    public String getCreated_at() { return created_at; }

    public long getLast_comment_id() { return last_comment_id; }
}
