package com.kf5.sdk.ticket.entity;

import java.util.List;

/** Stands in for the KF5 support SDK's ticket list reply: data.requests. */
public class TicketListObj {
    private List<Requester> requests;

    public List<Requester> getRequests() { return requests; }
}
