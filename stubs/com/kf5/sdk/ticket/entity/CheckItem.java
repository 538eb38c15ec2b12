package com.kf5.sdk.ticket.entity;

/** Stands in for the KF5 support SDK's choice of a custom ticket field (text, selected). */
public class CheckItem {
    private String content;
    private boolean selected;

    public CheckItem(String content, boolean selected) {
        this.content = content;
        this.selected = selected;
    }

    public String getContent() { return content; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
