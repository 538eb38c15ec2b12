package com.kf5.sdk.im.entity;

/** Stands in for the KF5 support SDK's reasons no agent could be assigned. */
public enum AgentFailureType {
    NO_AGENT_ONLINE, NOT_IN_SERVICE_TIME, QUEUE_TOO_LONG, WAITING_IN_QUEUE
}
