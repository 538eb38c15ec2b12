package com.kf5.sdk.ticket.entity;

/** Stands in for the KF5 support SDK's custom ticket field shown on a ticket (name, value). */
public class UserField {
    private String name;
    private String value;

    public UserField(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }
}
