package com.kf5.sdk.ticket.entity;

import com.kf5.sdk.helpcenter.entity.Attachment;

import java.util.List;

/** Stands in for the KF5 support SDK's upload reply: data.attachments. */
public class AttachmentsObj {
    private List<Attachment> attachments;

    public List<Attachment> getAttachments() { return attachments; }
}
