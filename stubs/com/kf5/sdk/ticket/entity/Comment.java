package com.kf5.sdk.ticket.entity;

import com.kf5.sdk.helpcenter.entity.Attachment;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the KF5 support SDK's ticket comment (a reply by the user or an agent). */
public class Comment {
    private int id;
    private String content = "";
    private String author_name = "";
    private String created_at = "";
    private List<Attachment> attachments = new ArrayList<>();
    private transient MessageStatus messageStatus = MessageStatus.SUCCESS;

    public enum MessageStatus { SUCCESS, SENDING, FAILED }

    public int getId() { return id; }

    public String getContent() { return content; }

    public String getAuthorName() { return author_name; }

    public String getCreatedAt() { return created_at; }

    public List<Attachment> getAttachmentList() { return attachments; }

    public MessageStatus getMessageStatus() { return messageStatus; }
}
