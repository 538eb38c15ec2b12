package com.kf5.sdk.ticket.entity;

/** Stands in for the KF5 support SDK's reply to a created ticket: data.request. */
public class RequesterObj {
    private Requester request;

    public Requester getRequest() { return request; }
}
